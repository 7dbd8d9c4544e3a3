/*
 * Screen offering three in-app coin packs and a rewarded ad, each shown as a view that slides in
 * on start and out on exit. The ad view is enabled only once AdManager reports a loaded ad. Store
 * products are wired through MyBilling unless the BuildConfig flag hides the three pack views.
 * Every path ends in exit, which disables all views, plays the slide-out and sets the result after
 * a delay.
 */
package my.game.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.OnBackPressedCallback

import org.jetbrains.anko.sdk27.coroutines.onClick

import my.game.AdManager
import my.game.BuildConfig
import my.game.R
import my.game.billing.MyBilling
import my.game.databinding.ActivityBillingBinding
import my.game.dialog.InfoDialog
import my.game.manager.CoinsManager
import my.game.utils.animTranslationX
import my.game.view.BillingItemView

class BillingActivity : ParentActivity() {
    /**
     * True while the payment error dialog is open, which blocks a second dialog until the first is
     * cancelled.
     */
    private var billingErrorShow = false
    private lateinit var binding: ActivityBillingBinding
    private lateinit var myBillingProcessor: MyBilling

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityBillingBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back goes through exit with RESULT_CANCELED, so it gets the same disabling, slide-out
        // and delayed finish as the other paths.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exit(RESULT_CANCELED)
            }
        })

        enterAnimation()

        binding.adView.isEnabled = false

        AdManager.onLoadRewardedAd(this) {
            binding.adView.isEnabled = true

            binding.adView.onClick {
                // Disabled on the first tap so that a second tap cannot show the ad again.
                binding.adView.isEnabled = false

                AdManager.showRewardedAd(this@BillingActivity) {
                    CoinsManager + 100
                    exit(RESULT_OK)
                }
            }
        }

        // myBillingProcessor is lateinit and only assigned inside billing(), so in the other
        // branch nothing may touch it.
        if (!BuildConfig.IS_SAMSUNG)
            billing()
        else {
            binding.billingView1.visibility = View.GONE
            binding.billingView2.visibility = View.GONE
            binding.billingView3.visibility = View.GONE
        }
    }

    private fun billingError() {
        if (billingErrorShow) return
        billingErrorShow = true
        InfoDialog(this, getString(R.string.payment_failed))
            .onCancel {
                billingErrorShow = false
            }
            .show()
    }

    private fun billing() {
        myBillingProcessor = MyBilling(this)

        myBillingProcessor.onLoaded { list ->
            for (skuDetails in list) {

                // Maps each product id to its pack view. Ids not listed give null and are skipped;
                // for example, the _150 id goes to billingView1, which then shows its price.
                val view: BillingItemView? = when (skuDetails.sku) {
                    "inapp_ua.com.lanvaza.a4pic1_de_3_1000" -> binding.billingView3
                    "inapp_ua.com.lanvaza.a4pic1_de_3_150" -> binding.billingView1
                    "inapp_ua.com.lanvaza.a4pic1_de_3_500" -> binding.billingView2
                    else -> null
                }
                view?.apply {
                    isEnabled = true
                    setPrice(skuDetails.price)
                    onClick {
                        myBillingProcessor.purchase(skuDetails)
                    }
                }
            }
        }

        myBillingProcessor.onError { _, _ ->
            billingError()
        }
        // Each product id in the purchase adds its matching amount; for example, the _500 id
        // passes 500 to CoinsManager. Unlisted ids add nothing, yet the screen still exits with
        // RESULT_OK.
        myBillingProcessor.onPurchased { purchase ->
            purchase.skus.forEach {
                when (it) {
                    "inapp_ua.com.lanvaza.a4pic1_de_3_1000" -> CoinsManager + 1000
                    "inapp_ua.com.lanvaza.a4pic1_de_3_150" -> CoinsManager + 150
                    "inapp_ua.com.lanvaza.a4pic1_de_3_500" -> CoinsManager + 500
                }
            }
            exit(RESULT_OK)
        }
    }

    fun exit(resultSuccess: Int) {
        binding.adView.isEnabled = false
        binding.billingView1.isEnabled = false
        binding.billingView2.isEnabled = false
        binding.billingView3.isEnabled = false
        exitAnimation()
        // The 500 ms delay lets the slide-out play before the result is set and the activity
        // finishes.
        Handler(Looper.getMainLooper()).postDelayed({
            setResult(resultSuccess)
            finish()
        }, 500)
    }

    private fun enterAnimation() {
        // Each view gets its own random value from 50 to 200 for the third argument, so the four
        // slides are not in step.
        binding.adView.animTranslationX(-1000f, 0f, (50L..200L).random(), 200L)
        binding.billingView1.animTranslationX(-1000f, 0f, (50L..200L).random(), 200L)
        binding.billingView2.animTranslationX(-1000f, 0f, (50L..200L).random(), 200L)
        binding.billingView3.animTranslationX(-1000f, 0f, (50L..200L).random(), 200L)
    }

    private fun exitAnimation() {
        binding.adView.animTranslationX(0f, -1000f, (50L..200L).random(), 200L)
        binding.billingView1.animTranslationX(0f, -1000f, (50L..200L).random(), 200L)
        binding.billingView2.animTranslationX(0f, -1000f, (50L..200L).random(), 200L)
        binding.billingView3.animTranslationX(0f, -1000f, (50L..200L).random(), 200L)
    }
}
