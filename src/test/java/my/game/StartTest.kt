/*
 * Robolectric tests of the start screen: the launch through the launcher intent, the daily coin
 * bonus, the rating prompt, the next-game button, the settings dialog and the language switch.
 * Stored preferences decide which overlays a launch shows, so tests first write the state they
 * need through App.pref, BonusManager or Estimate. The main looper clock is moved forward after
 * every launch and click, because the overlays and delayed actions run as timed tasks.
 */
package my.game

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import my.game.activity.StartActivity
import my.game.activity.TaskActivity
import my.game.data.getList
import my.game.enums.Language
import my.game.manager.CoinsManager
import my.game.manager.LevelManager
import my.game.manager.LocaleManager
import my.game.manager.VibrationManager
import my.game.models.ItemInput
import my.game.utils.BonusManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ua.com.lanvaza.a4pic_3_de.LocalActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Moves the main looper clock forward by 1000 ms by default, enough for the screen's delayed
     * tasks after a click.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A launch after the first one on a day whose bonus is already taken. */
    private fun laterLaunch() {
        // Marks the first launch as done and stores the bonus time as now, so the launch shows no
        // bonus dialog.
        App.pref.put("first nextGameButton", false)
        BonusManager(RuntimeEnvironment.getApplication()).saveCurrentTime()
    }

    private fun launch(): StartActivity {
        val context = RuntimeEnvironment.getApplication()
        // Starting through the launcher intent also checks that the launcher entry leads to
        // StartActivity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StartActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun StartActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    @Test
    fun launcherOpensStartScreenStartOpensTaskAndBackCloses() {
        val activity = launch()
        // The update check finds no store here, so nothing else was started.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Start opens the task screen. A back press then finishes the start screen.
        activity.click(R.id.startButton)
        assertEquals(TaskActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun firstLaunchOfTheDayPaysBonusOnceAndDoubleAfterAd() {
        // The 4000 ms wait lets the bonus dialog appear. Collecting it brings 100 to 200, and a
        // second check on the same day gives 0.
        val activity = launch()
        idle(4000)
        activity.click(R.id.getCoins)
        assertEquals(200, CoinsManager.coins)
        assertEquals(0, BonusManager(activity).getBonusOrZeroIfVisitedToday())

        // After the saved bonus day is reset, the next launch pays again. The x2 button gives
        // twice the bonus: 200 + 200 = 400.
        App.pref.put("bonus day", "")
        val again = launch()
        idle(4000)
        again.click(R.id.getX2Container)
        assertEquals(400, CoinsManager.coins)
    }

    @Test
    fun ratingPromptShowsWithoutBonusUntilNever() {
        // A later launch has no bonus dialog, so the rating prompt shows. After never is chosen,
        // Estimate stops asking and the next launch has no never button.
        laterLaunch()
        val activity = launch()
        activity.click(R.id.neverButton)
        assertFalse(Estimate.isTime())
        assertEquals(null, launch().findViewById<View>(R.id.neverButton))
    }

    @Test
    fun nextGameButtonShowsFromSecondLaunchAndOpensStore() {
        // The button is hidden on the first launch and shown from the next launch on. Its click
        // opens a store view whose id query names another game.
        assertEquals(View.GONE, launch().findViewById<View>(R.id.nextGameButton).visibility)
        laterLaunch()
        val activity = launch()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.nextGameButton).visibility)
        idle()
        activity.click(R.id.nextGameButton)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("my.game.words", intent.data!!.getQueryParameter("id"))
    }

    @Test
    fun settingsDialogActions() {
        // Bonus and rating overlays are turned off first, so the content view holds only the
        // screen and one count shows whether a dialog stayed open.
        laterLaunch()
        Estimate.never()
        val activity = launch()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        activity.click(R.id.settingsView)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.goToTelegramView).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.goToViberView).visibility)

        // The checkbox click turns vibration off in VibrationManager.
        activity.findViewById<CheckBox>(R.id.vibrationCheckBox).performClick()
        idle()
        assertFalse(VibrationManager.isEnabled)

        // Rating opens this app's own store page. Sharing sends a chooser whose wrapped intent's
        // text ends with the same id, and the settings dialog closes.
        activity.click(R.id.rateView)
        assertEquals("https://play.google.com/store/apps/details?id=${activity.packageName}",
            shadowOf(activity).nextStartedActivity.dataString)

        activity.click(R.id.sharedView)
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=${activity.packageName}"))
        assertEquals(1, content.childCount)

        activity.click(R.id.settingsView)
        activity.click(R.id.goToTelegramView)
        assertEquals("https://t.me/example_studio_en", shadowOf(activity).nextStartedActivity.dataString)
        activity.click(R.id.moreGameView)
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // One entry of saved progress is written first, so the check below shows that clearing the
        // cache and confirming empties the stored inputs.
        LevelManager.inputs = arrayOf(ItemInput(false, 'a'))
        LevelManager.save()
        activity.click(R.id.settingsView)
        activity.click(R.id.clearCacheView)
        activity.click(R.id.confirmButton)
        assertTrue(App.pref["current Level en 19", ""].contains("\"inputsEnabled\":[]"))

        activity.click(R.id.settingsView)
        activity.click(R.id.languageView)
        assertEquals(LocalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.click(R.id.settingsView)
        // With the dialog open, back closes only the dialog; the activity keeps running.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        assertEquals(1, content.childCount)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun languageChoiceSwitchesListAndProgress() {
        // Progress is kept per language: level 3 in English reads as level 0 once German is
        // chosen. The first German word fills the letter slots, one slot per letter.
        assertEquals(Language.En, LocaleManager.language)
        LevelManager.setLevel(3)
        App.pref.put("local", "de")
        assertEquals(Language.De, LocaleManager.language)
        assertEquals(0, LevelManager.getLevel())
        val activity = Robolectric.buildActivity(TaskActivity::class.java).setup().get()
        assertEquals(getList()[0].word.length, activity.findViewById<ViewGroup>(R.id.lettersLayout).childCount)
        assertEquals("kamera", getList()[0].word)
    }
}
