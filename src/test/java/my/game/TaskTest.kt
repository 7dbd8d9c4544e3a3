/*
 * Robolectric tests of the task screen: letter input, the result overlay and its reward, hints, a
 * restore after restart, the full-screen picture and the end of the word list. Tests read and set
 * game state through the LevelManager, TaskManager, CoinsManager and InputManager singletons,
 * which the views also use, so a tap can be checked against LevelManager.inputs. The main looper
 * clock is advanced wherever the screen shows a result or dialog later.
 */
package my.game

import android.os.Looper
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import my.game.activity.BillingActivity
import my.game.activity.TaskActivity
import my.game.data.getList
import my.game.manager.CoinsManager
import my.game.manager.InputManager
import my.game.manager.LevelManager
import my.game.manager.TaskManager
import my.game.manager.VibrationManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaskTest {

    /**
     * Advances the main looper clock, 1000 ms by default, so that delayed overlays such as the
     * result dialog appear.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns the controller rather than the activity, so a test can pause, stop and destroy the
     * screen.
     */
    private fun start(): ActivityController<TaskActivity> =
        Robolectric.buildActivity(TaskActivity::class.java).setup().also { idle() }

    private fun TaskActivity.inputs() = findViewById<ViewGroup>(R.id.inputsLayout)
    private fun TaskActivity.slots() = findViewById<ViewGroup>(R.id.lettersLayout)
    /**
     * Joins the text of the letter slots in order; an empty slot adds nothing.
     */
    private fun TaskActivity.word() = (0 until slots().childCount).joinToString("") {
        (slots().getChildAt(it) as TextView).text
    }

    /** Taps the free letter button that shows this letter. */
    private fun TaskActivity.tap(char: Char) {
        // The index in LevelManager.inputs is used as the child index of the button row, so the
        // test depends on the two having the same order.
        val index = LevelManager.inputs.indices.first { LevelManager.inputs[it].enabled && LevelManager.inputs[it].char == char }
        inputs().getChildAt(index).performClick()
    }

    /**
     * Dialogs and overlays are attached to the content view, so views are looked up there.
     */
    private fun TaskActivity.overlay(id: Int): View? = findViewById<ViewGroup>(android.R.id.content).findViewById(id)

    @Test
    fun levelIsPlayedAndPaid() {
        // Level 0 shows "1", four pictures, one slot per letter and 16 letter buttons.
        val activity = start().get()
        val task = getList()[0]
        assertEquals("1", activity.findViewById<TextView>(R.id.levelView).text)
        val pictures = activity.findViewById<ViewGroup>(R.id.imageGridView)
        assertEquals(4, pictures.childCount)
        assertEquals(task.word.length, activity.slots().childCount)
        assertEquals(16, activity.inputs().childCount)

        task.word.forEach { activity.tap(it) }
        assertEquals(task.word.uppercase(), activity.word())
        idle()
        // The result overlay offers both collect and x2. Collecting disables x2 and pays 50 (100 +
        // 50 = 150). It also moves to level 1, shown as "2", with slots for the next word.
        val double = activity.overlay(R.id.getX2Coins)!!
        assertTrue(double.isEnabled)
        activity.overlay(R.id.getCoins)!!.performClick()
        idle()
        assertFalse(double.isEnabled) // collected: the ad can no longer pay on top
        assertEquals(150, CoinsManager.coins)
        assertEquals(1, LevelManager.getLevel())
        assertEquals("2", activity.findViewById<TextView>(R.id.levelView).text)
        assertEquals(getList()[1].word.length, activity.slots().childCount)
    }

    @Test
    fun everyTenthLevelPaysDouble() {
        // Level index 9 is the tenth level. The overlay, the last child of the content view,
        // offers 100, and x2 pays 2 × 100, giving 300.
        LevelManager.setLevel(9)
        val activity = start().get()
        TaskManager.currentWordChars.forEach { activity.tap(it) }
        idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val dialog = content.getChildAt(content.childCount - 1)
        assertEquals("+ 100", dialog.findViewById<TextView>(R.id.coinsView).text)
        val collect = dialog.findViewById<View>(R.id.getCoins)
        dialog.findViewById<View>(R.id.getX2Coins).performClick()
        idle()
        assertFalse(collect.isEnabled) // the ad paid: collect can no longer pay too
        assertEquals(300, CoinsManager.coins)
    }

    @Test
    fun slotsFillInOrderGiveBackAndWrongWordShakes() {
        val activity = start().get()
        val word = TaskManager.currentWordChars
        // Letters fill the slots in the order of the taps. Clearing slot 0 leaves only word[0] in
        // slot 1 and gives its button back.
        activity.tap(word[1])
        activity.tap(word[0])
        assertEquals("${word[1]}${word[0]}".uppercase(), activity.word())
        activity.slots().getChildAt(0).performClick()
        assertEquals(word[0].uppercase(), activity.word())
        assertTrue(LevelManager.inputs.count { !it.enabled } == 1)
        // A wrong full word: no result, the level stays.
        activity.tap(word[1])
        word.drop(2).forEach { activity.tap(it) }
        idle()
        assertNull(activity.overlay(R.id.getCoins))
        assertEquals(0, LevelManager.getLevel())
        val vibrator = shadowOf(activity.getSystemService(Vibrator::class.java))
        assertArrayEquals(longArrayOf(0, 150, 100, 150), vibrator.pattern)
        // With vibration off, the game stays silent.
        VibrationManager.isEnabled = false
        CoinsManager.coins = 0
        InputManager.clickHintShow()
        assertArrayEquals(longArrayOf(0, 150, 100, 150), vibrator.pattern)
    }

    @Test
    fun boardIsRestoredAfterRestart() {
        // Picks the first word that has a repeated letter.
        LevelManager.setLevel(getList().indexOfFirst { it.word.toSet().size < it.word.length })
        val first = start()
        val word = TaskManager.currentWordChars
        val twice = word.first { c -> word.count { it == c } > 1 }
        first.get().tap(twice)
        first.get().tap(twice)
        // The screen is destroyed after two taps, and a new one restores both letters and 14
        // enabled buttons.
        first.pause().stop().destroy()
        val activity = start().get()
        assertEquals("$twice$twice".uppercase(), activity.word())
        assertEquals(14, LevelManager.inputs.count { it.enabled })
        // Equal letters are saved alike; each slot still gives back a button of its own.
        activity.slots().getChildAt(0).performClick()
        activity.slots().getChildAt(1).performClick()
        assertEquals(16, LevelManager.inputs.count { it.enabled })
    }

    @Test
    fun hintsCostCoinsAndLockTheirLetter() {
        val activity = start().get()
        val word = TaskManager.currentWordChars
        // A wrong letter is put in slot 0 first. The show hint replaces it with word[0] for 50
        // coins and locks the slot, so a click does not clear it.
        activity.tap(word.first { it != word[0] })
        InputManager.clickHintShow()
        assertEquals(word[0].uppercase(), activity.word().take(1))
        assertEquals(50, CoinsManager.coins)
        assertFalse(LevelManager.letters[0].enabled)
        activity.slots().getChildAt(0).performClick()
        assertEquals(word[0].uppercase(), activity.word().take(1))

        // The remove hint costs 30 (50 - 30 = 20) and leaves enabled only buttons whose letters
        // are in the word.
        InputManager.clickHintDeleted()
        assertEquals(20, CoinsManager.coins)
        assertTrue(LevelManager.inputs.filter { it.enabled }.all { it.char in word })

        // At 20 coins the show hint charges nothing and asks for confirmation, which then opens
        // BillingActivity.
        InputManager.clickHintShow()
        idle()
        assertEquals(20, CoinsManager.coins)
        activity.overlay(R.id.confirmButton)!!.performClick()
        idle()
        assertEquals(BillingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun pictureOpensFullScreen() {
        val activity = start().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val before = content.childCount
        // A picture tap adds a full-screen view as a new child of the content view, and a tap on
        // that view removes it.
        activity.findViewById<ViewGroup>(R.id.imageGridView).getChildAt(2).performClick()
        assertEquals(before + 1, content.childCount)
        content.getChildAt(before).performClick()
        assertEquals(before, content.childCount)
    }

    @Test
    fun lastLevelShowsFinalDialog() {
        // A level equal to the list size lies past the last word. The letters are hidden, the
        // final dialog shows, and closing it finishes the screen.
        LevelManager.setLevel(getList().size)
        val activity = start().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lettersLayout).visibility)
        assertNotNull(activity.overlay(R.id.closeButton))
        activity.overlay(R.id.closeButton)!!.performClick()
        assertTrue(activity.isFinishing)
    }
}
