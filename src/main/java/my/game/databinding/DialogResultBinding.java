/*
 * Inflates the result dialog into a FrameLayout root. It keeps the title, the WordView that shows
 * the letters, the coin image and text, and both reward buttons with the container around the
 * doubled one. Build it through inflate and show getRoot().
 */
package my.game.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import my.game.R;
import my.game.view.WordView;

/**
 * View binding of layout/dialog_result.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class DialogResultBinding {
    private final FrameLayout rootView;

    public final TextView titleView;
    public final WordView lettersLayout;
    public final ImageView coinsImage;
    public final TextView coinsView;
    public final Button getCoins;
    public final FrameLayout getX2Container;
    public final Button getX2Coins;

    /**
     * The lookups search the whole tree below the root, so getX2Coins is found even when it sits
     * inside getX2Container. An absent id gives null.
     */
    private DialogResultBinding(FrameLayout rootView) {
        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.titleView);
        lettersLayout = rootView.findViewById(R.id.lettersLayout);
        coinsImage = rootView.findViewById(R.id.coinsImage);
        coinsView = rootView.findViewById(R.id.coinsView);
        getCoins = rootView.findViewById(R.id.getCoins);
        getX2Container = rootView.findViewById(R.id.getX2Container);
        getX2Coins = rootView.findViewById(R.id.getX2Coins);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogResultBinding inflate(LayoutInflater inflater) {
        // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
        return new DialogResultBinding((FrameLayout) inflater.inflate(R.layout.dialog_result, null, false));
    }
}
