/*
 * Inflates the task screen into its LinearLayout root and keeps references to the header, level,
 * coins, image grid, letters, inputs, both help buttons and the ad container. The screen code
 * reaches its views only through these fields, so the screen has to be built through inflate.
 */
package my.game.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import my.game.R;
import my.game.view.CoinsView;
import my.game.view.ImageGridView;
import my.game.view.LevelView;

/**
 * View binding of layout/activity_task.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class ActivityTaskBinding {
    private final LinearLayout rootView;

    public final LinearLayout headerLayout;
    public final LevelView levelView;
    public final CoinsView coinsView;
    public final ImageGridView imageGridView;
    public final LinearLayout lettersLayout;
    public final GridLayout inputsLayout;
    public final Button helpView1;
    public final Button helpView2;
    public final FrameLayout adLayout;

    /**
     * findViewById searches every level below the root. A view nested inside headerLayout is
     * therefore found directly, and a missing id leaves its field null.
     */
    private ActivityTaskBinding(LinearLayout rootView) {
        this.rootView = rootView;
        headerLayout = rootView.findViewById(R.id.headerLayout);
        levelView = rootView.findViewById(R.id.levelView);
        coinsView = rootView.findViewById(R.id.coinsView);
        imageGridView = rootView.findViewById(R.id.imageGridView);
        lettersLayout = rootView.findViewById(R.id.lettersLayout);
        inputsLayout = rootView.findViewById(R.id.inputsLayout);
        helpView1 = rootView.findViewById(R.id.helpView1);
        helpView2 = rootView.findViewById(R.id.helpView2);
        adLayout = rootView.findViewById(R.id.adLayout);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated with a null parent and without attaching. The caller adds getRoot(), and the cast
     * throws when the layout's root is not a LinearLayout.
     */
    public static ActivityTaskBinding inflate(LayoutInflater inflater) {
        return new ActivityTaskBinding((LinearLayout) inflater.inflate(R.layout.activity_task, null, false));
    }
}
