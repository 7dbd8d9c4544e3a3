/*
 * Robolectric tests of the ads, the billing screen and the coin counter, driven by clicks and by
 * advancing the main looper's clock. They share the LevelManager, CoinsManager and AdManager
 * singletons, and the coin checks start from a balance of 100. Purchases, the rewarded ad and the
 * coin refresh finish on delayed main-looper tasks, so each test idles for a set time before it
 * checks a result. Helpers search the content view because dialogs are added there as overlays.
 */
package my.game

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdView
import my.game.activity.BillingActivity
import my.game.activity.TaskActivity
import my.game.manager.CoinsManager
import my.game.manager.LevelManager
import my.game.manager.TaskManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsBillingTest {
    /**
     * With 0 it runs every task already due; otherwise it moves the looper clock forward by ms and
     * runs what falls due within that time.
     */
    private fun idle(ms: Long = 0) =
        if (ms == 0L) shadowOf(Looper.getMainLooper()).idle() else shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Walks the view tree depth first and collects the text of every TextView, so overlays nested
     * anywhere in the content are included.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    /**
     * Counts the visible texts that equal the payment-failed message, which gives the number of
     * failure dialogs on screen.
     */
    private fun failedDialogs(a: Activity) =
        texts(a.findViewById(android.R.id.content)).count { it == a.getString(R.string.payment_failed) }

    private fun billing() = Robolectric.buildActivity(BillingActivity::class.java).setup().get().also { idle() }

    /** Starts the task screen at [level] and taps the letter buttons that spell the word. */
    private fun solve(level: Int): TaskActivity {
        // The level is set before the screen is built, so the screen opens on that level's word.
        LevelManager.setLevel(level)
        val a = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        idle()
        val inputs = a.findViewById<ViewGroup>(R.id.inputsLayout)
        // For each letter it takes the first visible button showing that letter. A used button is
        // no longer visible, so a repeated letter goes to a second button.
        TaskManager.currentWordChars.forEach { c ->
            (0 until inputs.childCount).map { inputs.getChildAt(it) as Button }
                .first { it.visibility == View.VISIBLE && it.text == c.uppercase() }.performClick()
        }
        return a
    }

    /**
     * The getCoins button exists only while the result overlay is attached to the content view.
     */
    private fun resultShown(a: Activity) = a.findViewById<View>(android.R.id.content).findViewById<View>(R.id.getCoins) != null

    // Ads

    @Test
    fun bannerAndInterstitialBeforeResultAtLevel6() {
        // At level 6 a banner AdView is the first child of the ad layout. The interstitial is not
        // ready right after the solve, which the test takes as the ad being used before the
        // result; one idle reloads it.
        val a = solve(6)
        assertTrue(a.findViewById<ViewGroup>(R.id.adLayout).getChildAt(0) is AdView)
        assertFalse(AdManager.isReadyInterstitialAd())
        assertTrue(resultShown(a))
        idle()
        assertTrue(AdManager.isReadyInterstitialAd())
    }

    // Billing

    @Test
    fun productsShowPricesAndAreEnabled() {
        // Each of the three products must contain the listed price, and the message of a failed
        // check is the view's text.
        val a = billing()
        listOf(R.id.billingView1, R.id.billingView2, R.id.billingView3).map { a.findViewById<TextView>(it) }.forEach {
            assertTrue(it.text.toString(), it.text.contains("0.99 \u20ac"))
            assertTrue(it.isEnabled)
        }
    }

    @Test
    fun unpaidPurchaseShowsPaymentFailedAndAddsNoCoins() {
        // Without a paid purchase, the click yields exactly one failure dialog. The balance stays
        // at 100 and the screen stays open.
        val a = billing()
        a.findViewById<View>(R.id.billingView1).performClick()
        idle()
        assertEquals(1, failedDialogs(a))
        assertEquals(100, CoinsManager.coins)
        assertFalse(a.isFinishing)
    }

    @Test
    fun paidPurchaseAdds500AndFinishesOk() {
        val a = billing()
        // Payment is set up before the click, so the purchase succeeds. After one second the
        // balance is 100 + 500 = 600 and the screen closes with RESULT_OK.
        BillingClient.payNextPurchase()
        a.findViewById<View>(R.id.billingView2).performClick()
        idle(1000)
        assertEquals(600, CoinsManager.coins)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test
    fun rewardedAdAdds100AndFinishesOk() {
        // The ad is loaded first so that the ad view is already enabled when the screen is
        // created. The reward gives 100 + 100 = 200.
        idle() // the rewarded ad is ready before the screen opens
        val a = billing()
        val ad = a.findViewById<View>(R.id.adView)
        assertTrue(ad.isEnabled)
        ad.performClick()
        idle(1000)
        assertEquals(200, CoinsManager.coins)
        assertTrue(a.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
    }

    @Test
    fun coinsViewOpensBillingAndOkRefreshesAfterOneSecond() {
        // The tap on the coins opens BillingActivity for result with request code 111. The balance
        // is changed before RESULT_OK comes back. The view still reads "100" after 900 ms and
        // "250" after 1100 ms, so the refresh runs between those two times.
        val a = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        idle()
        val coins = a.findViewById<TextView>(R.id.coinsView)
        coins.performClick()
        idle(1000)
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(111, started.requestCode)
        assertEquals(BillingActivity::class.java.name, started.intent.component!!.className)
        CoinsManager.coins = 250
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null)
        idle(900)
        assertEquals("100", coins.text.toString())
        idle(200)
        assertEquals("250", coins.text.toString())
    }

    // Rules

    @Test
    fun oddLevel7ShowsResultWithoutInterstitial() {
        // At odd level 7 the interstitial is still ready after the solve, meaning it was not
        // shown, and the result appears anyway.
        val a = solve(7)
        assertTrue(AdManager.isReadyInterstitialAd())
        assertTrue(resultShown(a))
    }

    @Test
    fun rewardedCallbackNeverReachesDestroyedOwner() {
        // A LifecycleOwner of its own lets the test move the lifecycle to DESTROYED by hand,
        // without an activity.
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override fun getLifecycle(): Lifecycle = registry
        }
        owner.registry.currentState = Lifecycle.State.CREATED
        var calls = 0
        assertFalse(AdManager.isReadyRewardedAd())
        // The first request is made while no ad is loaded, so the callback waits. The second is
        // made after the owner is destroyed and the ad is loaded. The count stays 0, so neither
        // callback runs for a destroyed owner.
        AdManager.onLoadRewardedAd(owner) { calls++ } // waits for the load
        owner.registry.currentState = Lifecycle.State.DESTROYED
        idle()
        AdManager.onLoadRewardedAd(owner) { calls++ } // ad ready now
        assertEquals(0, calls)
    }

    @Test
    fun paymentFailedDialogDoesNotStackAndReturnsAfterCancel() {
        // A second click while the dialog is open must not add another one. Cancel removes the
        // dialog without an idle, and a later click shows it again.
        val a = billing()
        val product = a.findViewById<View>(R.id.billingView3)
        product.performClick()
        idle()
        product.performClick()
        idle()
        assertEquals(1, failedDialogs(a))
        a.findViewById<View>(android.R.id.content).findViewById<View>(R.id.cancelButton).performClick()
        assertEquals(0, failedDialogs(a))
        product.performClick()
        idle()
        assertEquals(1, failedDialogs(a))
    }
}
