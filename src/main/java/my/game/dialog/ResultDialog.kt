/*
 * Shows the end-of-level reward, 100 coins when the level after the current one is a multiple of
 * 10 and 50 otherwise. One button pays the amount as given, and another pays double after a
 * rewarded ad. Amount and click handlers are bound in onCreate, while the entry animation runs in
 * show, which also decides from AdManager whether the double button appears. The lifecycle
 * registry goes CREATED, STARTED and DESTROYED across onCreate, show and hide. hide plays the exit
 * animation and reaches the base hide only when the root fade ends.
 */
package my.game.dialog

import android.app.Activity
import android.graphics.drawable.Animatable
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import my.game.AdManager
import my.game.databinding.DialogResultBinding
import my.game.manager.LevelManager
import my.game.utils.animScalePulseHide
import my.game.utils.animScalePulseShow
import my.game.utils.scale
import org.jetbrains.anko.sdk27.coroutines.onClick

class ResultDialog(
    val activity: Activity,
    private val callbacks: (coins: Int) -> Unit
) : ModelView(activity), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreateView(): View {
        return binding.root
    }

    private val binding = DialogResultBinding.inflate(activity.layoutInflater)


    override fun onCreate(view: View) {
        super.onCreate(view)

        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        binding.lettersLayout.refresh()
        // Example: getLevel() returning 9 gives 10, and 10 % 10 == 0, so the reward is 100.
        // Returning 10 gives 11, so the reward is 50.
        val coins = if ((LevelManager.getLevel() + 1) % 10 == 0) {
            100
        } else {
            50
        }
        binding.coinsView.text = "+ $coins"
        // Both buttons are disabled before paying out, so a tap on either cannot credit the reward
        // twice.
        binding.getCoins.onClick {
            binding.getCoins.isEnabled = false
            binding.getX2Coins.isEnabled = false
            hide()
            callbacks(coins)
        }

        binding.getX2Coins.onClick {
            binding.getCoins.isEnabled = false
            binding.getX2Coins.isEnabled = false
            // The doubled amount is paid only from the ad's completion callback, with both buttons
            // still disabled.
            AdManager.showRewardedAd(activity) {
                hide()
                callbacks(coins * 2)
            }
        }
    }


    override fun show() {
        super.show()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
        // Runs after the base show, so every view is reset to scale 0, alpha 0 or its offset just
        // as the dialog appears.
        entryAnimation()

    }

    override fun hide() {
        exitAnimation()
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED

    }

    private fun entryAnimation() {
        binding.root.run {
            alpha = 0f
            animate().alpha(1f).setStartDelay(0).setDuration(200).start()
        }
        binding.titleView.run {
            translationY = -1000f
            animate().translationY(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.lettersLayout.run {
            scale(0f)
            animScalePulseShow()
        }

        binding.coinsView.run {
            scale(0f)
        }
        binding.coinsView.run {
            // When the amount reaches full size at 300 ms, the coin image jumps to scale 1,
            // undoing the exit shrink, and its drawable animation starts.
            animate().scale(1f).setStartDelay(200).setDuration(100).withEndAction {
                binding.coinsImage.scale(1f)
                (binding.coinsImage.drawable as Animatable).start()
            }.start()
        }
        binding.getX2Container.run {
            // Readiness is checked once per show. If no ad is ready, the container stays GONE for
            // this showing.
            visibility = if (AdManager.isReadyRewardedAd()) {
                View.VISIBLE
            } else {
                View.GONE
            }

        }

        // Only a visible container is grown, and the double button is enabled only through this
        // branch's end action.
        if (binding.getX2Container.visibility == View.VISIBLE) {
            binding.getX2Container.run {
                scale(0f)
            }
            binding.getX2Container.run {
                animate().scale(1f).setStartDelay(200).setDuration(100).withEndAction {
                    binding.getX2Coins.isEnabled = true
                }.start()
            }

        }
        binding.getCoins.run {
            scale(0f)
        }
        binding.getCoins.run {
            // Each button is enabled at the end of its grow, which re-arms it after an earlier tap
            // disabled it.
            animate().scale(1f).setStartDelay(200).setDuration(100).withEndAction {
                binding.getCoins.isEnabled = true
            }.start()
        }
    }

    private fun exitAnimation() {
        binding.root.run {
            // The root fades from 300 to 500 ms, after every other exit animation has finished by
            // 300 ms. super here is ModelView's hide, so this override does not run again.
            animate().alpha(0f).setStartDelay(300).setDuration(200).withEndAction {
                super.hide()
            }.start()
        }

        binding.titleView.run {
            animate().translationY(-1000f).setStartDelay(0).setDuration(200).start()
        }

        binding.lettersLayout.run {

            // The letters use the shared pulse hide helper, which pairs with the pulse show in
            // entryAnimation.
            animScalePulseHide()
        }

        binding.coinsImage.run {
            animate().scale(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.coinsView.run {
            animate().scale(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.getX2Container.run {
            animate().scale(0f).setStartDelay(100).setDuration(200).start()
        }

        binding.getCoins.run {
            animate().scale(0f).setStartDelay(100).setDuration(200).start()
        }
    }
}
