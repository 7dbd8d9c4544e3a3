// Stand-in for Google Play Billing (com.android.billingclient.api): the real library answers
// "Billing service unavailable" here because there is no store; only the members this project calls.
package com.android.billingclient.api;

import java.util.ArrayList;

public final class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final ArrayList<String> skus;
    private final int purchaseState;
    private final String purchaseToken;

    Purchase(ArrayList<String> skus, int purchaseState, String purchaseToken) {
        this.skus = skus;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
