/*
 * Runs the game's start screen: onResume plays an entrance animation, and leaving plays
 * hideAnimation and waits 300 ms before finishing or opening TaskActivity. onCreate also asks
 * Google Play for an immediate update. It shows a next-game button from the second launch on, and
 * after 500 ms offers a daily bonus or else a rating dialog. Every coroutine runs in mainScope on
 * the main thread, and onDestroy cancels it.
 */
package my.game.activity

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.game.App
import my.game.Estimate
import my.game.databinding.ActivityStartBinding
import my.game.dialog.BonusDialog
import my.game.dialog.EstimateDialog
import my.game.dialog.SettingsDialog
import my.game.manager.CoinsManager
import my.game.utils.BonusManager
import my.game.utils.openMarket
import my.game.utils.randomNextGame
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class StartActivity : ParentActivity() {
    private lateinit var binding: ActivityStartBinding
    private lateinit var settingsDialog: SettingsDialog
    private val mainScope = MainScope()


    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityStartBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // settingsDialog is assigned further down in onCreate, but back presses are only
                // dispatched after onCreate returns, so the lateinit is set by then.
                if (settingsDialog.isShow) {
                    settingsDialog.hide()
                } else {
                    hideAnimation()
                    mainScope.launch {
                        // The hide animations last 200 ms, and the settings one starts 50 ms late,
                        // so they end at 250 ms; 300 ms lets them finish before the activity
                        // closes.
                        delay(300)
                        finish()
                    }
                }
            }
        })
        settingsDialog = SettingsDialog(this)


        // -------------- Кнопка СТАРТ ---------------
        binding.startButton.onClick {
            hideAnimation()
            // The Anko onClick lambda is a suspend block, which is why delay can be called here.
            delay(300)
            startActivity<TaskActivity>()
        }


        //------------- Кнопка настроек -------------
        binding.settingsView.onClick {
            binding.startButton.isEnabled = false
            settingsDialog.show()
            binding.startButton.isEnabled = true
        }


        // ----------- проверка апдейта -------------
        mainScope.launch {
            // An update flow starts only when an update is available and the immediate type is
            // allowed; otherwise nothing happens.
            val appUpdateManager = AppUpdateManagerFactory.create(this@StartActivity)

            val appUpdateInfoTask = appUpdateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    appUpdateManager.startUpdateFlow(
                        appUpdateInfo,
                        this@StartActivity,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                    )
                }
            }
        }


        //----------- проверка кнопки другой игры --------
        val isFirst = App.pref["first nextGameButton", true]
        binding.nextGameButton.root.visibility = View.GONE
        if (isFirst) {
            App.pref.put("first nextGameButton", false)
        } else {
            val nextGame = randomNextGame(this)

            if (nextGame != null) {
                Glide.with(this)
                    .load("file:///android_asset/logo.png")
                    .into(binding.nextGameButton.iconImage)
                binding.nextGameButton.root.visibility = View.VISIBLE
                binding.nextGameButton.root.onClick {
                    openMarket(nextGame)
                }
            }
        }


        // --------- бонус и проверка отзыва -------------
        mainScope.launch {
            // Waiting 500 ms lets the entrance sequence started in onResume, whose animations end
            // by 400 ms, play before a dialog covers it.
            delay(500)
            val bonusManager = BonusManager(this@StartActivity)
            val bonus = bonusManager.getBonusOrZeroIfVisitedToday()

            if (bonus > 0) {
                BonusDialog(this@StartActivity, bonus) { reward ->
                    CoinsManager.plus(reward)
                    // The visit time is saved only inside the reward callback, together with
                    // crediting the coins.
                    bonusManager.saveCurrentTime()
                }.show()
            } else {
                // The rating dialog is considered only when no bonus is offered. Closing records
                // the time and "never" calls Estimate.never.
                if (Estimate.isTime()) {
                    EstimateDialog(this@StartActivity)
                        .onClose {
                            Estimate.setLastTime()
                        }
                        .onNever {
                            Estimate.never()
                        }
                        .show()
                }
            }
        }
    }


    override fun onDestroy() {
        // Cancelling first stops pending delays, such as the delayed finish or a bonus dialog,
        // from running after destruction.
        mainScope.cancel()
        super.onDestroy()
    }


    override fun onResume() {
        super.onResume()
        // Replaying here restores views that hideAnimation left scaled to zero or moved
        // off-screen, for example when returning from TaskActivity.
        showAnimation()
    }


    /**
     * Controls start disabled from hidden values. Start and settings are re-enabled at 500 ms,
     * once their animations end by 350 ms. The next-game button then slides in and accepts taps
     * 300 ms later, at about 800 ms.
     */
    private fun showAnimation() {
        binding.startButton.isEnabled = false
        binding.settingsView.isEnabled = false
        binding.nextGameButton.root.isEnabled = false

        binding.gridView.alpha = 0f
        binding.startButton.scaleX = 0f
        binding.startButton.scaleY = 0f
        binding.settingsView.translationY = 300f
        binding.nextGameButton.root.translationY = -500f

        mainScope.launch {
            binding.gridView.animate().rotation(-3f).alpha(0.6f).setDuration(200)
                .setStartDelay(200).start()
            binding.startButton.animate().scaleX(1f).scaleY(1f).setDuration(200).start()
            binding.settingsView.animate().translationY(0f).setDuration(200)
                .setStartDelay(150).start()
            delay(500)
            binding.startButton.isEnabled = true
            binding.settingsView.isEnabled = true
            binding.nextGameButton.root.animate().translationY(0f).start()
            delay(300)
            binding.nextGameButton.root.isEnabled = true
        }
    }


    /**
     * The controls are disabled at once, so a second tap during the 300 ms wait can't start
     * another action. The targets match the hidden values that showAnimation starts from.
     */
    private fun hideAnimation() {
        binding.startButton.isEnabled = false
        binding.settingsView.isEnabled = false
        binding.nextGameButton.root.isEnabled = false

        mainScope.launch {
            binding.gridView.animate().rotation(0f).alpha(0.0f).setDuration(200)
                .start()
            binding.startButton.animate().scaleX(0f).scaleY(0f).setDuration(200).start()
            binding.settingsView.animate().translationY(300f).setDuration(200).setStartDelay(50).start()
            binding.nextGameButton.root.animate().translationY(-500f).start()
        }
    }
}
