/*
 * Inflates the bonus dialog layout into a FrameLayout root and keeps its title, coin image, coin
 * text, the get-coins button and the container for the doubled reward. A dialog class can then
 * fill these views without looking up ids itself.
 */
package my.game.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import my.game.R;

/**
 * View binding of layout/dialog_bonus.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class DialogBonusBinding {
    private final FrameLayout rootView;

    public final TextView titleView;
    public final ImageView coinsImage;
    public final TextView coinsView;
    public final Button getCoins;
    public final FrameLayout getX2Container;

    /**
     * Each lookup runs once here, and any id the layout lacks leaves a null field.
     */
    private DialogBonusBinding(FrameLayout rootView) {
        this.rootView = rootView;
        titleView = rootView.findViewById(R.id.titleView);
        coinsImage = rootView.findViewById(R.id.coinsImage);
        coinsView = rootView.findViewById(R.id.coinsView);
        getCoins = rootView.findViewById(R.id.getCoins);
        getX2Container = rootView.findViewById(R.id.getX2Container);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogBonusBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the dialog code decides where the root is attached.
        return new DialogBonusBinding((FrameLayout) inflater.inflate(R.layout.dialog_bonus, null, false));
    }
}
