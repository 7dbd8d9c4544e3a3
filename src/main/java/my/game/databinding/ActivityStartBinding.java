/*
 * Inflates the start layout into its FrameLayout root and keeps the views the code reads. The
 * included next-game view gets its own nested binding.
 */
package my.game.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import my.game.R;

/**
 * View binding of layout/activity_start.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class ActivityStartBinding {
    private final FrameLayout rootView;

    public final ImageView gridView;
    public final Button startButton;
    public final Button settingsView;
    public final ViewNextGameBinding nextGameButton;

    private ActivityStartBinding(FrameLayout rootView) {
        this.rootView = rootView;
        gridView = rootView.findViewById(R.id.gridView);
        startButton = rootView.findViewById(R.id.startButton);
        settingsView = rootView.findViewById(R.id.settingsView);
        // The included view must be a LinearLayout, because bind casts it to one and throws
        // otherwise.
        nextGameButton = ViewNextGameBinding.bind(rootView.findViewById(R.id.nextGameButton));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityStartBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller attaches getRoot() itself.
        return new ActivityStartBinding((FrameLayout) inflater.inflate(R.layout.activity_start, null, false));
    }
}
