/*
 * Inflates the billing layout and holds its root LinearLayout along with a reference to each view
 * the code uses by id. Use inflate to build it, then attach getRoot() as the content view.
 */
package my.game.databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import my.game.R;
import my.game.view.BillingItemView;

/**
 * View binding of layout/activity_billing.xml, written like the generated ones: one field per id that the
 * code reads.
 */
public final class ActivityBillingBinding {
    private final LinearLayout rootView;

    public final Button adView;
    public final BillingItemView billingView1;
    public final BillingItemView billingView2;
    public final BillingItemView billingView3;

    private ActivityBillingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when the layout has no such id, so each field is null in that
        // case.
        adView = rootView.findViewById(R.id.adView);
        billingView1 = rootView.findViewById(R.id.billingView1);
        billingView2 = rootView.findViewById(R.id.billingView2);
        billingView3 = rootView.findViewById(R.id.billingView3);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBillingBinding inflate(LayoutInflater inflater) {
        // No parent is given, and the cast throws when the layout's root is not a LinearLayout.
        return new ActivityBillingBinding((LinearLayout) inflater.inflate(R.layout.activity_billing, null, false));
    }
}
