/*
 * Wraps the Play Billing client for one activity. Construction connects the client, queries three
 * fixed in-app products and passes their details to the loaded callback. Callers register
 * callbacks through the chainable setters, then pass a chosen SkuDetails to purchase, which opens
 * the billing flow. Outcomes reach the update listener: each completed purchase is consumed and
 * then reported to the purchased callback, and failures other than cancellation go to the error
 * callback. Every callback is posted to the activity's UI thread.
 */
package my.game.billing

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams

class MyBilling(val activity: Activity) {
    /**
     * Each setter returns this so registrations chain, as in MyBilling(a).onLoaded { }.onPurchased
     * { }.
     */
    fun onLoaded(function: (List<SkuDetails>) -> Unit): MyBilling {
        onLoadedFunction = function
        return this
    }

    fun onPurchased(function: (Purchase) -> Unit): MyBilling {
        onPurchasedFunction = function
        return this
    }

    fun onError(function: (Int,String) -> Unit): MyBilling {
        onErrorFunction = function
        return this
    }

    private var onLoadedFunction: ((List<SkuDetails>) -> Unit)? = null
    private var onPurchasedFunction: ((Purchase) -> Unit)? = null
    private var onErrorFunction: ((Int,String) -> Unit)? = null

    /**
     * An OK result with a null purchase list falls through to the error branch and is reported
     * with the OK code.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, purchases ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing is reported.
        } else {
            activity.runOnUiThread {
                onErrorFunction?.let {
                    it(billingResult.responseCode,billingResult.debugMessage)
                }
            }
        }
    }

    /**
     * Property initialisers run in declaration order, so purchasesUpdatedListener already exists
     * when it is passed to setListener here.
     */
    private val billingClient = BillingClient.newBuilder(activity)
        .setListener(purchasesUpdatedListener)
        .enablePendingPurchases()
        .build()

    /**
     * Runs after billingClient is built, because init blocks and initialisers execute top to
     * bottom.
     */
    init {
        billingClient.startConnection(object: BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode=billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    val skuList=listOf("inapp_ua.com.lanvaza.a4pic1_de_3_150", "inapp_ua.com.lanvaza.a4pic1_de_3_500","inapp_ua.com.lanvaza.a4pic1_de_3_1000")
                    val params=SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                    // The query's own result code is not checked, and a null list becomes an empty
                    // list, so the loaded callback always receives a list.
                    billingClient.querySkuDetailsAsync(params.build()) { billingResult,list ->
                        activity.runOnUiThread {
                            onLoadedFunction?.let {
                                it(list?.toList() ?: emptyList())
                            }
                        }
                    }
                }
            }
            override fun onBillingServiceDisconnected() {
            }
        })
    }
    /**
     * The call's result is ignored; the outcome arrives later through purchasesUpdatedListener.
     */
    fun purchase(skuDetails: SkuDetails) {
        val billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        billingClient.launchBillingFlow(activity,billingFlowParams)
    }

    private fun handlePurchase(purchase: Purchase) {
        // Pending and other states return here, so nothing is consumed or reported until the state
        // is PURCHASED.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            return
        }
        val consumeParams=ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // The purchased callback fires only after a successful consume; a failed consume reports
        // nothing.
        val listener = ConsumeResponseListener { billingResult, purchaseToken ->
            if(billingResult.responseCode==BillingClient.BillingResponseCode.OK) {
                activity.runOnUiThread {
                    onPurchasedFunction?.let {
                        it(purchase)
                    }
                }
            }
        }
        billingClient.consumeAsync(consumeParams, listener)
    }

}
