/*
 * Inflates the settings dialog into a FrameLayout root. It holds the language button, the
 * vibration checkbox, the rate, share, more-games, clear-cache and close buttons, and the social
 * buttons with their layout. The settings code wires listeners through these fields, so adding a
 * control to the layout also needs a field and a lookup here.
 */
package my.game.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import my.game.R;

/**
 * View binding of layout/dialog_settings.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class DialogSettingsBinding {
    private final FrameLayout rootView;

    public final LinearLayout mainView;
    public final Button languageView;
    public final CheckBox vibrationCheckBox;
    public final Button rateView;
    public final Button sharedView;
    public final Button moreGameView;
    public final Button clearCacheView;
    public final Button close;
    public final LinearLayout socialView;
    public final Button goToTelegramView;
    public final Button goToWhatsappView;
    public final Button goToViberView;
    public final Button goToFacebookView;

    /**
     * Every field is resolved once, when the binding is built. findViewById looks at all
     * descendants of the root, so views nested in mainView or socialView are found without first
     * looking up their parent. An id the layout does not contain leaves that field null, and the
     * first call on it throws NullPointerException.
     */
    private DialogSettingsBinding(FrameLayout rootView) {
        this.rootView = rootView;
        mainView = rootView.findViewById(R.id.mainView);
        languageView = rootView.findViewById(R.id.languageView);
        vibrationCheckBox = rootView.findViewById(R.id.vibrationCheckBox);
        rateView = rootView.findViewById(R.id.rateView);
        sharedView = rootView.findViewById(R.id.sharedView);
        moreGameView = rootView.findViewById(R.id.moreGameView);
        clearCacheView = rootView.findViewById(R.id.clearCacheView);
        close = rootView.findViewById(R.id.close);
        socialView = rootView.findViewById(R.id.socialView);
        goToTelegramView = rootView.findViewById(R.id.goToTelegramView);
        goToWhatsappView = rootView.findViewById(R.id.goToWhatsappView);
        goToViberView = rootView.findViewById(R.id.goToViberView);
        goToFacebookView = rootView.findViewById(R.id.goToFacebookView);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogSettingsBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and without attaching. The cast requires a FrameLayout root.
        return new DialogSettingsBinding((FrameLayout) inflater.inflate(R.layout.dialog_settings, null, false));
    }
}
