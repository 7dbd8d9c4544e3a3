/*
 * A settings dialog built on ModelView, with handlers wired in onCreate for the vibration toggle,
 * rating, sharing, more games, cache clearing, the language screen and social links. The social
 * rows it shows depend on the current language. Opening plays a fade-and-scale entry animation.
 * hide() is overridden so every close path runs the exit animation first, and the base hide
 * happens only when the fade finishes.
 */
package my.game.dialog

import android.app.Activity
import android.view.View
import androidx.core.view.isVisible
import my.game.BuildConfig
import my.game.R
import my.game.databinding.DialogSettingsBinding
import my.game.enums.Language
import my.game.manager.LevelManager
import my.game.manager.LocaleManager
import my.game.manager.VibrationManager
import my.game.utils.openLink
import my.game.utils.openMarket
import my.game.utils.openMoreGame
import my.game.utils.scale
import my.game.utils.vibration
import org.jetbrains.anko.share
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import ua.com.lanvaza.a4pic_3_de.LocalActivity

class SettingsDialog(val activity: Activity) : ModelView(activity) {

    /**
     * Inflated once at construction, so onCreateView returns this same root every time it is
     * asked.
     */
    private val binding = DialogSettingsBinding.inflate(activity.layoutInflater)

    override fun onCreateView() = binding.root

    override fun onCreate(view: View) {
        super.onCreate(view)

        entryAnimation()

        binding.languageView.onClick {
            hide()
            context.startActivity<LocalActivity>()
        }

        with(binding.vibrationCheckBox) {
            isChecked = VibrationManager.isEnabled
            // The listener is attached after isChecked is set, so restoring the saved state does
            // not fire it, write the flag back or vibrate.
            onCheckedChange { _, isChecked ->
                VibrationManager.isEnabled = isChecked
                // The qualifier is required because inside with(checkBox) a bare context would
                // resolve to the check box's own context.
                this@SettingsDialog.context.vibration(50L)
            }
        }

        binding.rateView.onClick {
            activity.openMarket()
        }

        binding.sharedView.onClick {
            hide()
            val link = when {
                // The store page is chosen by a build flag, and the app's package name is appended
                // as the item id.
                BuildConfig.IS_SAMSUNG -> "https://galaxystore.samsung.com/detail/${context.packageName}"
                else                   -> "https://play.google.com/store/apps/details?id=${context.packageName}"
            }
            // The link is appended with no separator, so any spacing must come from the
            // share_content string itself.
            val text = context.getString(R.string.share_content) + link
            activity.share(text)
        }

        binding.moreGameView.onClick {
            hide()
            activity.openMoreGame()
        }

        binding.clearCacheView.onClick {
            hide()
            InfoDialog(activity,
                    context.getString(R.string.delete_cache), context.getString(R.string.delete))
                    .onConfirm {
                        LevelManager.clearCache()
                    }
                    .show()
        }

        binding.close.onClick { hide() }

        // The language is read once here. The click handlers below capture this value, so a
        // language change while the dialog is open is not reflected.
        val lang = LocaleManager.language

        // Social channels are only offered for the languages they exist in
        binding.goToTelegramView.isVisible = lang == Language.Ru || lang == Language.Es || lang == Language.En
        binding.goToWhatsappView.isVisible = lang == Language.Es || lang == Language.En
        binding.goToViberView.isVisible = lang == Language.Ru

        binding.goToTelegramView.onClick {
            // The else branch covers English and every other language, though the row is only
            // visible for Ru, Es and En.
            val link = when (lang) {
                Language.Ru -> "https://t.me/example_studio_ru"
                Language.Es -> "https://t.me/example_studio_es"
                else        -> "https://t.me/example_studio_en"
            }
            activity.openLink(link)
        }
        binding.goToWhatsappView.onClick {
            val link = when (lang) {
                Language.Es -> "https://chat.whatsapp.com/example_studio_es"
                else        -> "https://chat.whatsapp.com/example_studio_en"
            }
            activity.openLink(link)
        }
        binding.goToViberView.onClick {
            val link = when (lang) {
                else -> "https://invite.viber.com/?g=example_studio_ru"
            }
            activity.openLink(link)
        }
        binding.goToFacebookView.onClick { activity.openLink("https://www.facebook.com/example.studio") }

        // The more-games row is removed entirely under the same build flag that selects the share
        // store.
        if (BuildConfig.IS_SAMSUNG) {
            binding.moreGameView.visibility = View.GONE
        }
    }

    override fun hide() {
        exitAnimation()
    }

    // private

    private fun entryAnimation() {
        binding.root.alpha = 0f
        binding.root.animate().alpha(1f).setDuration(200L).start()
        binding.mainView.scale(0f)
        binding.socialView.scale(0f)
        // The social panel starts scaling only when the main panel's 200 ms ends, so it is fully
        // shown about 400 ms after opening.
        binding.mainView.animate().scale(1f).setDuration(200L).withEndAction {
            binding.socialView.animate().scale(1f).setStartDelay(0L).setDuration(200L).start()
        }.start()
    }

    private fun exitAnimation() {
        binding.root.animate().alpha(0f).setDuration(200L).withEndAction {
            // super.hide() runs in the end action so the base dismissal waits for the 200 ms fade.
            // Calling the parent here rather than hide() avoids re-entering this override.
            super.hide()
        }.start()
        binding.mainView.animate().scale(0f).setDuration(200L).start()
        // The social panel shrinks in 100 ms, half the main panel's time, so it is gone before the
        // fade completes.
        binding.socialView.animate().scale(0f).setStartDelay(0L).setDuration(100L).start()
    }
}
