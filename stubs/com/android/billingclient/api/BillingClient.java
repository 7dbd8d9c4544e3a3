// Stand-in for Google Play Billing (com.android.billingclient.api): the real library answers
// "Billing service unavailable" here because there is no store; only the members this project calls.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Every callback is posted to the main looper. There is no catalogue: each product asked for is
 * listed with one stand-in price. Purchases answer unpaid (ERROR) unless a test called
 * {@link #payNextPurchase()} first.
 */
public final class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private static final String STAND_IN_PRICE = "0.99 \u20ac";

    private static boolean payNext;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Tokens of paid purchases not consumed yet. */
    private final Set<String> unconsumedTokens = new HashSet<>();

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the next launchBillingFlow (only that one) is paid. */
    public static void payNextPurchase() {
        payNext = true;
    }

    /**
     * The context is ignored in this stub, while the real builder needs it to reach the Play
     * billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * This stub always reports an OK setup and never calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skusList) {
            details.add(new SkuDetails(sku, STAND_IN_PRICE));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(ok(), details));
    }

    /**
     * The activity is ignored and no purchase screen appears here; the returned result is always
     * OK, and the paid or unpaid outcome arrives only through the listener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (payNext) {
            payNext = false;
            String token = UUID.randomUUID().toString();
            unconsumedTokens.add(token);
            ArrayList<String> skus = new ArrayList<>();
            skus.add(params.skuDetails.getSku());
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(skus, Purchase.PurchaseState.PURCHASED, token));
            postPurchasesUpdated(ok(), purchases);
        } else {
            postPurchasesUpdated(
                    new BillingResult(BillingResponseCode.ERROR, "Stand-in store: payment not made"), null);
        }
        return ok();
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        BillingResult result = unconsumedTokens.remove(token)
                ? ok()
                : new BillingResult(BillingResponseCode.ERROR, "Stand-in store: unknown purchase token");
        mainHandler.post(() -> responseListener.onConsumeResponse(result, token));
    }

    private void postPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (listener != null) {
            mainHandler.post(() -> listener.onPurchasesUpdated(result, purchases));
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
