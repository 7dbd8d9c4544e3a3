/*
 * Shows a bonus coin reward with one button that pays the amount as given and one that pays double
 * after a rewarded ad, handing the chosen amount to callbacks as the dialog starts to close.
 * onCreate binds the amount text and both click handlers, plays the staged entry animation and
 * asks AdManager to reveal the double button once a rewarded ad has loaded. The lifecycle registry
 * is set to CREATED in onCreate, STARTED in show and DESTROYED in hide, and this dialog is passed
 * to AdManager as the owner for the ad load. hide plays the exit animation and reaches the base
 * hide only when the root fade ends.
 */
package my.game.dialog

import android.app.Activity
import android.graphics.drawable.Animatable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import my.game.AdManager
import my.game.databinding.DialogBonusBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class BonusDialog(
    val activity: Activity,
    private val coins: Int,
    private val callbacks: (coins: Int) -> Unit
) : ModelView(activity), LifecycleOwner {

    /**
     * Served through getLifecycle, and moved forward only by onCreate, show and hide.
     */
    private val lifecycleRegistry: LifecycleRegistry =
        LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    private val binding = DialogBonusBinding.inflate(activity.layoutInflater)

    override fun onCreateView(): View {
        return binding.root
    }

    override fun onCreate(view: View) {
        super.onCreate(view)
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
        binding.coinsView.text = "+ $coins"
        // Both buttons are disabled before hide and the payout, so a repeat tap during the exit
        // animation cannot call callbacks a second time.
        binding.getCoins.onClick {
            binding.getCoins.isEnabled = false
            binding.getX2Container.isEnabled = false
            hide()
            callbacks(coins)
        }

        entryAnimation()
        // The double button stays at scale 0 from entryAnimation until this load callback runs
        // showX2Container.
        AdManager.onLoadRewardedAd(this) {
            showX2Container()
        }

        binding.getX2Container.onClick {
            binding.getCoins.isEnabled = false
            binding.getX2Container.isEnabled = false
            // The doubled amount goes out only from the ad's completion callback, and both buttons
            // stay disabled while the ad plays.
            AdManager.showRewardedAd(activity) {
                hide()
                callbacks(coins * 2)
            }
        }
    }

    override fun show() {
        super.show()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    override fun hide() {
        exitAnimation()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    private fun showX2Container() {
        // Kept disabled during its 300 ms grow and enabled in the end action, so it cannot be
        // tapped while still half shown.
        binding.getX2Container.isEnabled = false
        binding.getX2Container.animate()
            .scaleX(1f).scaleY(1f).setDuration(300)
            .withEndAction {
                binding.getX2Container.isEnabled = true
            }.start()
    }

    /**
     * Timeline from the call: the root fades in over 0–200 ms and the title drops in over 100–300
     * ms. The coin image fades in over 500–600 ms and then starts its drawable animation. The
     * amount grows over 1800–2100 ms, and the claim button grows over 3000–3300 ms before it
     * becomes tappable.
     */
    private fun entryAnimation() {
        binding.getCoins.isEnabled = false
        binding.getX2Container.isEnabled = false
        binding.root.run {
            alpha = 0f
            animate().alpha(1f).setDuration(200).start()
        }
        binding.titleView.run {
            translationY = -1000f
            animate().translationY(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.coinsView.run {
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f).setStartDelay(1800).setDuration(300).start()
        }

        binding.getCoins.run {
            scaleX = 0f
            scaleY = 0f
            animate().scaleX(1f).scaleY(1f).setStartDelay(3000).setDuration(300).withEndAction {
                binding.getCoins.isEnabled = true
            }.start()
        }

        binding.getX2Container.run {
            scaleX = 0f
            scaleY = 0f
        }

        binding.coinsImage.run {
            alpha = 0f
            // The cast requires the image drawable to implement Animatable.
            animate().alpha(1f).setStartDelay(500).setDuration(100).withEndAction {
                (binding.coinsImage.drawable as Animatable).start()
            }.start()
        }

    }

    /**
     * Other views shrink or slide out within 0–300 ms, while the root fade runs from 200 to 500
     * ms, so the base hide comes after them.
     */
    private fun exitAnimation() {
        binding.getCoins.isEnabled = false
        binding.getX2Container.isEnabled = false
        binding.root.run {
            animate().alpha(0f).setStartDelay(200).setDuration(300).withEndAction {
                // Calls ModelView's hide rather than this override, so the exit animation is not
                // started again.
                super.hide()
            }.start()
        }
        binding.titleView.run {
            animate().translationY(-1000f).setDuration(200).start()
        }

        binding.coinsImage.run {
            animate().scaleX(0f).scaleY(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.coinsView.run {
            animate().scaleX(0f).scaleY(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.getCoins.run {
            animate().scaleX(0f).scaleY(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.getX2Container.run {
            animate().scaleX(0f).scaleY(0f).setStartDelay(100).setDuration(200).start()
        }

    }

}
