/*
 * Wraps the Google Mobile Ads calls for banner, interstitial and rewarded ads, plus the consent
 * form. initializeAds must run first, because it creates the interstitial and starts the first
 * rewarded load. Both are lateinit fields, and reading them earlier throws. The interstitial is
 * loaded again when it closes. Each rewarded ad is replaced by a fresh load when it closes.
 * Callers that want a rewarded ad before one is ready are queued in rewardedWaiting, and each load
 * completion drains that queue.
 */
package my.game

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdCallback
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.ump.UserMessagingPlatform

/**
 * Banner, interstitial and rewarded ads. The interstitial and rewarded ads are loaded ahead and
 * loaded again after each show.
 */
object AdManager {
    private const val BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private const val INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private const val REWARDED_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"

    /**
     * Created once in initializeAds and reused; only its listener changes from show to show.
     */
    private lateinit var interstitialAd: InterstitialAd
    /**
     * Replaced by a new instance on every load, before that load has finished.
     */
    private lateinit var rewardedAd: RewardedAd
    /**
     * Each pair is an owner and a callback, kept until the next rewarded load completes and then
     * run at most once.
     */
    private val rewardedWaiting = mutableListOf<Pair<LifecycleOwner, () -> Unit>>()

    fun initializeAds(context: Context) {
        MobileAds.initialize(context)
        interstitialAd = InterstitialAd(context)
        interstitialAd.setAdUnitId(INTERSTITIAL_ID)
        interstitialAd.loadAd(AdRequest.Builder().build())
        loadRewardedAd(context)
    }

    /**
     * The form's result is ignored, because the callback is empty.
     */
    fun requestConsent(activity: Activity) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {}
    }

    /**
     * The view is returned unattached, so the caller has to add it to a layout; the request starts
     * at once.
     */
    fun createBannerAd(activity: Activity): View = AdView(activity).apply {
        setAdUnitId(BANNER_ID)
        loadAd(AdRequest.Builder().build())
    }

    fun isReadyInterstitialAd() = interstitialAd.isLoaded

    fun showInterstitialAd(activity: Activity, closed: () -> Unit) {
        // Each show sets a new listener that replaces the one from the previous show. After a
        // close, the next ad starts loading before closed runs.
        interstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                interstitialAd.loadAd(AdRequest.Builder().build())
                closed()
            }
        })
        interstitialAd.show()
    }

    /**
     * Runs loaded once a rewarded ad is ready, only while the owner is alive.
     */
    fun onLoadRewardedAd(owner: LifecycleOwner, loaded: () -> Unit) {
        // When an ad is ready, loaded runs right away and is not queued. When the owner is already
        // destroyed, nothing runs and nothing is kept.
        if (isReadyRewardedAd()) {
            if (owner.isAlive()) loaded()
        } else {
            rewardedWaiting += owner to loaded
        }
    }

    fun isReadyRewardedAd() = rewardedAd.isLoaded

    fun showRewardedAd(activity: Activity, rewarded: () -> Unit) {
        // A close after a reward runs both rewarded and a new load.
        rewardedAd.show(activity, object : RewardedAdCallback() {
            override fun onUserEarnedReward(reward: RewardItem) = rewarded()

            override fun onRewardedAdClosed() = loadRewardedAd(activity.applicationContext)
        })
    }

    private fun loadRewardedAd(context: Context) {
        val ad = RewardedAd(context, REWARDED_ID)
        ad.loadAd(AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onRewardedAdLoaded() {
                // The list is copied and cleared before any callback runs. A callback that
                // registers again therefore cannot touch the list during the loop.
                val waiting = rewardedWaiting.toList()
                rewardedWaiting.clear()
                waiting.filter { it.first.isAlive() }.forEach { it.second() }
            }
        })
        // Assigned before the load finishes, so isReadyRewardedAd reports false until
        // onRewardedAdLoaded.
        rewardedAd = ad
    }

    /**
     * True in every state except DESTROYED, so stopped or paused owners still get their callback.
     */
    private fun LifecycleOwner.isAlive() = lifecycle.currentState != Lifecycle.State.DESTROYED
}
