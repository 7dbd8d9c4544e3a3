/*
 * Runs one level screen of a picture-based letter game, showing a header, an image grid, letter
 * tiles and input fields, and passing the game logic to InputManager through callbacks registered
 * in onCreate. A correct answer may first show an interstitial ad, then the result dialog, whose
 * callback moves to the next level, adds coins and fires an event. A wrong answer vibrates and
 * shakes the letters. Tapping the coins view opens BillingActivity with request code 111, and
 * onActivityResult refreshes the coins and replays the entry animation. Level changes fade the
 * content out, wait, rebuild the level and fade it back in.
 */
package my.game.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.game.AdManager
import my.game.R
import my.game.databinding.ActivityTaskBinding
import my.game.dialog.FinalDialog
import my.game.dialog.FullScreenImage
import my.game.dialog.InfoDialog
import my.game.dialog.ResultDialog
import my.game.manager.CoinsManager
import my.game.manager.InputManager
import my.game.manager.LevelManager
import my.game.manager.TaskManager
import my.game.utils.animAlpha
import my.game.utils.animNegative
import my.game.utils.animTranslationY
import my.game.utils.vibration
import my.game.utils.vibrationConfirmation
import my.game.utils.vibrationNegation
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.wrapContent

class TaskActivity : ParentActivity() {

    /**
     * Assigned before super.onCreate, so it is already set while ParentActivity's onCreate runs.
     */
    internal lateinit var binding: ActivityTaskBinding

    private lateinit var resultDialog: ResultDialog
    private lateinit var infoDialog: InfoDialog

    /**
     * ON CREATE
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Добавляем привязку данных
        binding = ActivityTaskBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Запрос согласия для рекламы
        AdManager.requestConsent(this)

        // Действие на выход
        onBackPressedDispatcher.addCallback(
            object : OnBackPressedCallback(true) {
                // Starts the exit animation, then hands the rest of the back handling to
                // afterBackPressed in a coroutine. Nothing here calls finish directly.
                override fun handleOnBackPressed() {
                    exitAnimation()
                    lifecycleScope.launch {
                        afterBackPressed(this@TaskActivity)
                    }
                }
            }
        )

        /**
         * Диалог РЕЗУЛЬТАТА
         */
        resultDialog = ResultDialog(this) {
            // `it` is the coin amount from the dialog. The level advances before the coins are
            // credited and before afterCoinsAdded is notified.
            nextLevel() // Новый уровень
            CoinsManager.plus(it) // Добавляем монеты
            lifecycleScope.launch {
                afterCoinsAdded(this@TaskActivity) // Вызываем эвент
            }
        }

        /**
         * Диалог ЗОЛОТА
         */
        infoDialog = InfoDialog(
            context = this,
            title = getString(R.string.not_enough_coins),
            message = getString(R.string.top_up)
        ).onConfirm {
            // Reuses the coins view click, so confirming gets the same debounce and animation and
            // opens billing.
            binding.coinsView.performClick()
        }

        /**
         * КЛИК на МОНЕТЫ
         */
        binding.coinsView.onClick {
            // The view is disabled for 300 ms to absorb repeated taps. The 500 ms wait afterwards
            // covers the exit fade, which has a 100 ms start delay and lasts 400 ms, so the fade
            // ends just as billing launches.
            binding.coinsView.isEnabled = false
            delay(300)
            binding.coinsView.isEnabled = true
            exitAnimation()
            delay(500)
            // 111 is the request code that onActivityResult checks for.
            startActivityForResult(Intent(this@TaskActivity, BillingActivity::class.java),
                111)
        }

        /**
         * КЛИК на КАРТИНКУ
         */
        binding.imageGridView.onClickItem {
            FullScreenImage(
                context = this,
                imageName = it
            ).show()
        }

        /**
         * НЕТ БАЛЛОВ
         */
        InputManager.notEnoughCoins {
            vibration(this, 20)
            infoDialog.show()
        }

        /**
         * ОБНОВИТЬ БАЛЛЫ
         */
        InputManager.coinsUpdate {
            binding.coinsView.notifyData()
        }

        /**
         * УРОВЕНЬ ВЫПОЛНЕН
         */
        InputManager.completed { isSuccess ->
            if (isSuccess) {
                // With no ad due or none loaded, the result shows at once. Otherwise it shows in
                // the ad's callback.
                if (isAdCheck() && AdManager.isReadyInterstitialAd()) {
                    AdManager.showInterstitialAd(this) {
                        resultShow()
                    }
                } else resultShow()
            } else {
                vibrationNegation(this)
                binding.lettersLayout.animNegative()
                lifecycleScope.launch {
                    afterWrongLetters(this@TaskActivity)
                }
            }
        }

        /**
         * Узнать ответ
         */
        binding.helpView1.onClick {
            binding.helpView1.isEnabled = false
            delay(300)
            binding.helpView1.isEnabled = true
            InputManager.clickHintShow()
            vibration(this@TaskActivity, 10)
        }

        /**
         * УДАЛИТЬ ЛИШНЕЕ
         */
        binding.helpView2.onClick {
            binding.helpView2.isEnabled = false
            delay(300)
            binding.helpView2.isEnabled = true
            InputManager.clickHintDeleted()
            vibration(this@TaskActivity, 10)
        }

        // Добавляем Рекламу
        val bannerAd = AdManager.createBannerAd(this)
        binding.adLayout.addView(bannerAd, ViewGroup.LayoutParams(matchParent, wrapContent))

        // Запускаем уровень
        startLevel()

        // Анимация входа
        entryAnimation()
    }

    /**
     * РЕЗУЛЬТАТ ЗАДАНИЯ
     */
    private fun resultShow() {
        // The isShow guard keeps a repeated completion from opening the dialog a second time.
        if (!resultDialog.isShow) {
            vibrationConfirmation(this)
            resultDialog.show()
        }
    }

    /**
     * АКТИВНОСТЬ ЗАВЕРШЕНА
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Обновим монеты
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // Coins are refreshed after 1000 ms, and only for request 111 with RESULT_OK.
            lifecycleScope.launch {
                delay(1000)
                binding.coinsView.notifyData()
            }
        }
        // Runs for any result, because the screen played its exit animation before leaving.
        entryAnimation()
    }

    /**
     * ПАУЗА
     */
    override fun onPause() {
        super.onPause()
        // Остановим метод
        InputManager.stop()
    }

    /**
     * НОВЫЙ УРОВЕНЬ
     */
    private fun nextLevel() {
        // Добавляем уровень
        LevelManager.nextLevel()
        // Убеждаемся, что это не конец
        if (checkedFinal()) return
        // Анимация выхода
        exitContentAnimation()
        // Запускаем уровень
        lifecycleScope.launch {
            // The 700 ms wait is longer than the 500 ms content fade-out, so the new level is
            // built while the old one is invisible.
            delay(700)
            startLevel()
            binding.levelView.notifyData()
            binding.imageGridView.notifyData()
            entryContentAnimation()
        }
    }

    /**
     * ЗАПУСКАЕМ УРОВЕНЬ
     */
    private fun startLevel() {
        // Проверим на последний уровень
        if (checkedFinal()) {
            // Скрываем буквы и поля ввода
            binding.lettersLayout.visibility = View.GONE
            // On the final level, InputManager is never started and the letters and inputs stay
            // hidden.
            binding.inputsLayout.visibility = View.GONE
            return
        }
        // Запускаем уровень
        InputManager.start(binding.lettersLayout, binding.inputsLayout)
    }

    /**
     * ПРОВЕРКА КОНЕЧНОСТИ УРОВНЯ
     */
    private fun checkedFinal(): Boolean {
        // Returns true at once, and FinalDialog opens about 100 ms later in a coroutine. Within
        // nextLevel, the early return means startLevel never runs, so the dialog is not shown
        // twice.
        return if (TaskManager.isFinal()) {
            lifecycleScope.launch {
                delay(100)
                FinalDialog(this@TaskActivity).show()
            }
            true
        } else false
    }

    /**
     * АНИМАЦИЯ ВХОДА
     */
    private fun entryAnimation() {
        binding.headerLayout.animTranslationY(-500f, 0f, 100, 400)
        // Alpha is reset to 0 first, so the 400 ms fade always starts from fully transparent, even
        // if the grid was still visible.
        binding.imageGridView.alpha = 0f
        binding.imageGridView.animate().alpha(1f).setDuration(400).setStartDelay(100).start()
        entryContentAnimation()
    }

    /**
     * АНИМАЦИЯ ВЫХОДА
     */
    private fun exitAnimation() {
        binding.headerLayout.animTranslationY(0f, -500f, 100, 400)
        binding.imageGridView.animate().alpha(0f).setDuration(400).setStartDelay(100).start()
        exitContentAnimation()
    }

    /**
     * АНИМАЦИЯ ВХОДА КОНТЕНТА
     */
    private fun entryContentAnimation() {
        binding.lettersLayout.animAlpha(0f, 1f, 100, 400)
        binding.inputsLayout.animAlpha(0f, 1f, 100, 400)
    }

    /**
     * АНИМАЦИЯ ВЫХОДА КОНТЕНТА
     */
    private fun exitContentAnimation() {
        binding.lettersLayout.animAlpha(1f, 0f, 100, 400)
        binding.inputsLayout.animAlpha(1f, 0f, 100, 400)
    }

    /**
     * Проверка на запуск Рекламы
     */
    private fun isAdCheck(): Boolean {
        if (LevelManager.getLevel() < 6) return false
        // Level 5 gives no ad, 6 gives an ad, 7 none and 8 an ad. Above 50, every level qualifies,
        // for example 51.
        return if (LevelManager.getLevel() > 50) true else LevelManager.getLevel() % 2 == 0
    }
}
