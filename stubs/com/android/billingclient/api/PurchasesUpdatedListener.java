// Stand-in for Google Play Billing (com.android.billingclient.api): the real library answers
// "Billing service unavailable" here because there is no store; only the members this project calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** purchases is null when the result is not OK. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
