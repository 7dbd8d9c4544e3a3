// Stand-in for Google Play Billing (com.android.billingclient.api): the real library answers
// "Billing service unavailable" here because there is no store; only the members this project calls.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
