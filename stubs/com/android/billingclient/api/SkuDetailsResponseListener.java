// Stand-in for Google Play Billing (com.android.billingclient.api): the real library answers
// "Billing service unavailable" here because there is no store; only the members this project calls.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
