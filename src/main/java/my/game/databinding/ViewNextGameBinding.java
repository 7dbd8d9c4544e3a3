package my.game.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import my.game.R;

/**
 * View binding of layout/view_next_game.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class ViewNextGameBinding {
    private final LinearLayout rootView;

    public final ImageView iconImage;

    private ViewNextGameBinding(LinearLayout rootView) {
        this.rootView = rootView;
        iconImage = rootView.findViewById(R.id.iconImage);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds a view already inflated inside another layout. It must be a LinearLayout, or the cast
     * throws.
     */
    public static ViewNextGameBinding bind(View rootView) {
        return new ViewNextGameBinding((LinearLayout) rootView);
    }
}
