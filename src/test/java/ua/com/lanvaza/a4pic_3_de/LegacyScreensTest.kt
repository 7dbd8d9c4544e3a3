/*
 * Robolectric tests of the Java screens: the level groups, word play, the hint screen and its two
 * hints, language choice, the bonus notification and the final and picture screens. Each test
 * starts in German and reads and writes progress, gold and language through Preferences, which the
 * screens read when they are created. Screens are reached through the intents they start, and
 * results are fed back with receiveResult so the tests follow what the screens do after a result.
 */
package ua.com.lanvaza.a4pic_3_de

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import my.game.activity.StartActivity
import my.game.data.getList
import my.game.enums.Language
import my.game.manager.LocaleManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LegacyScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new Preferences on the application context for each call.
     */
    private fun prefs() = Preferences(app)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Builds the screen with an explicit intent plus any extras, takes it through setup and runs
     * pending main-looper tasks.
     */
    private fun <T : Activity> open(c: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(c, Intent(app, c).apply(extras)).setup().get().also { idle() }

    @Before
    fun german() = prefs().saveLocal("de")

    private fun levels(max: Int) = prefs().saveMaxLevel(max).let { open(LevelActivity::class.java) }

    private fun tap(a: LevelActivity, pos: Int): Intent? {
        // Returns the screen started by the click, or null when the group stays locked.
        a.mListView.performItemClick(null, pos, pos.toLong())
        idle()
        return shadowOf(a).nextStartedActivity
    }

    /** One button per letter of the word, in the word's order. */
    private fun rightButtons(a: PlayingActivity): List<Int> {
        val used = mutableSetOf<Int>()
        // used.add returns false for an index already taken, so a repeated letter gets a different
        // button each time.
        return a.mWord.map { c -> a.mLetters.indices.first { a.mLetters[it] == c && used.add(it) } }
    }

    /** Hint [n] chosen on the hint screen; null: the screen closed with no result. */
    private fun hint(a: PlayingActivity, n: Int?) {
        // Tapping hint must open HintActivity with request code 2. The reply is a cancel when n is
        // null, otherwise RESULT_OK with "hint" set to n.
        a.hint.performClick()
        idle()
        val req = shadowOf(a).nextStartedActivityForResult
        assertEquals(2, req.requestCode)
        assertEquals(HintActivity::class.java.name, req.intent.component!!.className)
        if (n == null) shadowOf(a).receiveResult(req.intent, Activity.RESULT_CANCELED, null)
        else shadowOf(a).receiveResult(req.intent, Activity.RESULT_OK, Intent().putExtra("hint", n))
        idle()
    }

    @Test
    fun levelGridOpensGroupsUpToMaxLevel() {
        // With a max level of 45, group 3 starts at 60 and stays locked. Group 0 sets the level to
        // its first word, 0, even after 99 was saved. Group 2 holds level 45 and resumes there.
        val a = levels(45)
        assertEquals(9, a.mListView.adapter.count) // ceil(162 / 20)
        assertNull(tap(a, 3))
        prefs().saveLevel(99)
        assertEquals(PlayingActivity::class.java.name, tap(a, 0)!!.component!!.className)
        assertEquals(0, prefs().loadLevel())
        assertNotNull(tap(a, 2))
        assertEquals(45, prefs().loadLevel())
    }

    @Test
    fun groupOpensExactlyAtItsFirstWord() {
        // A group opens once the max level reaches its first word: at 19 group 1 is locked, and at
        // 20 it opens at level 20.
        val a = levels(19)
        assertNull(tap(a, 1))
        prefs().saveMaxLevel(20)
        assertNotNull(tap(a, 1))
        assertEquals(20, prefs().loadLevel())
    }

    @Test
    fun rightLettersWinTheLevel() {
        val a = open(PlayingActivity::class.java)
        assertEquals("kamera", String(a.mWord))
        assertEquals(6, a.lettersView.childCount)
        assertEquals(16, a.pButton.childCount)
        val right = rightButtons(a)
        // The first picture opens ImageActivity with its asset path.
        a.image1.performClick()
        val image = shadowOf(a).nextStartedActivity
        assertEquals(ImageActivity::class.java.name, image.component!!.className)
        assertEquals("data/3/1.png", image.getStringExtra("image"))
        // Winning pays one gold per letter (100 + 6 = 106), moves to level 1 and opens
        // FinalActivity with bonus 6. Once that screen returns RESULT_OK, the next word is loaded.
        right.forEach { a.buttons[it].performClick() }
        idle()
        assertEquals(106, prefs().loadGold())
        assertEquals(1, prefs().loadLevel())
        val fin = shadowOf(a).nextStartedActivityForResult
        assertEquals(FinalActivity::class.java.name, fin.intent.component!!.className)
        assertEquals(6, fin.intent.getIntExtra("bonus", 0))
        shadowOf(a).receiveResult(fin.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals("kletterer", String(a.mWord))
    }

    @Test
    fun wrongWordStaysAndSlotGivesLetterBack() {
        val a = open(PlayingActivity::class.java)
        val right = rightButtons(a)
        // The word in reverse order does not win: the level stays 0 and no screen is started.
        right.reversed().forEach { a.buttons[it].performClick() }
        idle()
        assertEquals(0, prefs().loadLevel())
        assertNull(shadowOf(a).nextStartedActivity)
        // Clearing slot 2 empties it, stores -1 and shows its button again. Tapping that button
        // fills the first free slot, which is again slot 2.
        val b = a.mInput[2]
        a.letters[2].performClick()
        assertEquals(-1, a.mInput[2])
        assertEquals("", a.letters[2].text.toString())
        assertEquals(View.VISIBLE, a.buttons[b].visibility)
        val before = a.mInput.clone()
        a.onClickL(2) // an empty slot gives nothing back
        assertTrue(before.contentEquals(a.mInput))
        a.buttons[b].performClick() // refills the first free slot
        assertEquals(b, a.mInput[2])
        assertEquals(View.INVISIBLE, a.buttons[b].visibility)
    }

    @Test
    fun hintScreenReturnsChoice() {
        // Hint buttons 1 and 2 return their number, and back returns 0; each case finishes the
        // screen.
        for ((id, want) in listOf(R.id.button_hint1 to 1, R.id.button_hint2 to 2, 0 to 0)) {
            val h = open(HintActivity::class.java)
            if (id == 0) h.onBackPressed() else h.findViewById<View>(id).performClick()
            assertTrue(h.isFinishing)
            assertEquals(want, shadowOf(h).resultIntent.getIntExtra("hint", -1))
        }
    }

    @Test
    fun hintOnePlacesRightLetterForGold() {
        // With 30 gold, a cancelled hint places nothing. Hint 1 places one right letter, hides its
        // button and costs 20 (30 - 20 = 10). A second try at 10 gold places nothing and shows the
        // no-money toast.
        prefs().saveGold(30)
        val a = open(PlayingActivity::class.java)
        hint(a, null)
        assertEquals(0, a.mInput.count { it >= 0 })
        hint(a, 1)
        val s = a.mInput.indexOfFirst { it >= 0 }
        assertEquals(1, a.mInput.count { it >= 0 })
        assertEquals(a.mWord[s], a.mLetters[a.mInput[s]])
        assertEquals(a.mWord[s].toString(), a.letters[s].text.toString())
        assertEquals(View.INVISIBLE, a.buttons[a.mInput[s]].visibility)
        assertEquals(10, prefs().loadGold())
        hint(a, 1) // 10 < 20: nothing placed
        assertEquals(1, a.mInput.count { it >= 0 })
        assertEquals(10, prefs().loadGold())
        assertEquals(a.getString(R.string.no_money), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun hintOnTheLastLetterWinsAndIsPaid() {
        val a = open(PlayingActivity::class.java)
        // Every letter but the last is placed by hand, and hint 1 adds the last one. That wins the
        // level: 100 - 20 + 6 = 86 gold.
        rightButtons(a).dropLast(1).forEach { a.buttons[it].performClick() }
        hint(a, 1)
        assertEquals(1, prefs().loadLevel())
        assertEquals(100 - 20 + 6, prefs().loadGold())
    }

    @Test
    fun lastWordIsPaidOnceThenStartOpens() {
        // Level 161 is the last of the 162 words. Winning pays once, and RESULT_OK from the final
        // screen opens StartActivity at level 162. Opening the play screen again pays nothing
        // more.
        prefs().saveLevel(161)
        val a = open(PlayingActivity::class.java)
        rightButtons(a).forEach { a.buttons[it].performClick() }
        idle()
        val gold = 100 + a.mWord.size
        assertEquals(gold, prefs().loadGold())
        shadowOf(a).receiveResult(shadowOf(a).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(StartActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(gold, prefs().loadGold())
        assertEquals(162, prefs().loadLevel())
        open(PlayingActivity::class.java) // past the end: nothing more to pay
        assertEquals(gold, prefs().loadGold())
    }

    @Test
    fun hintOneTakesItsLetterBackFromAWrongSlot() {
        val a = open(PlayingActivity::class.java)
        val k = a.mWord[0]
        // Slot 0 gets a letter other than k, and the k's go to later slots. Emptying slot 0 leaves
        // it as the only free slot, and hint 1 moves k there. No button index may then appear in
        // two slots.
        val (ks, others) = a.mLetters.indices.partition { a.mLetters[it] == k }
        (listOf(others[0]) + ks + others.drop(1)).take(a.mWord.size).forEach { a.buttons[it].performClick() }
        a.onClickL(0) // slot 0 is the only free one, every k sits in a wrong slot
        hint(a, 1)
        assertEquals(k, a.mLetters[a.mInput[0]])
        val placed = a.mInput.filter { it >= 0 }
        assertEquals(placed.size, placed.toSet().size)
    }

    @Test
    fun hintTwoRemovesOnlyLettersNotInWord() {
        prefs().saveGold(1000)
        val a = open(PlayingActivity::class.java)
        val foreign = a.mLetters.indices.filter { a.mLetters[it] !in a.mWord }
        // One letter that is not in the word sits in a slot and cannot be removed. Calling hint 2
        // once per foreign letter hides every foreign button but leaves the slot filled. Only the
        // removals are charged, 10 each.
        val placed = foreign.take(1).onEach { a.buttons[it].performClick() } // in a slot: not removable
        repeat(foreign.size) { hint(a, 2) }
        assertEquals(foreign, a.buttons.indices.filter { a.buttons[it].visibility == View.INVISIBLE })
        assertEquals(placed, a.mInput.filter { it >= 0 })
        assertEquals(1000 - 10 * (foreign.size - placed.size), prefs().loadGold())
    }

    @Test
    fun localChoosesGermanAndRestartsStart() {
        // The German item, position 1, is stored as "de" and restarts StartActivity with
        // FLAG_ACTIVITY_CLEAR_TOP. LocaleManager and the word list then switch to German.
        prefs().saveLocal("en")
        val a = open(LocalActivity::class.java)
        assertEquals(Language.En, LocaleManager.language)
        a.listLocal.performItemClick(null, 1, 1)
        idle()
        assertEquals("de", prefs().loadLocal())
        val next = shadowOf(a).nextStartedActivity
        assertEquals(StartActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertEquals(Language.De, LocaleManager.language)
        assertEquals("kamera", getList()[0].word)
    }

    @Test
    fun bonusServicePostsNotificationOpeningStart() {
        // The "time" extra is in seconds, ten seconds in the past. Handling the intent posts one
        // notification, whose tap opens StartActivity.
        val intent = Intent(app, BonusService::class.java).putExtra("time", System.currentTimeMillis() / 1000 - 10)
        val s = Robolectric.buildService(BonusService::class.java, intent).create().get()
        s.onHandleIntent(intent)
        val all = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, all.size)
        assertEquals(StartActivity::class.java.name, shadowOf(all[0].contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun finalShowsBonusAndNextFinishes() {
        // The "%" in the label becomes the bonus of 6, and Next finishes the screen.
        val f = open(FinalActivity::class.java) { putExtra("bonus", 6) }
        assertEquals(f.getString(R.string.str_bonus).replace("%", "6"), f.bonus.text.toString())
        f.next.performClick()
        assertTrue(f.isFinishing)
    }

    @Test
    fun imageShowsPictureAndTapFinishes() {
        // The picture is decoded from its asset path, and a tap finishes the screen.
        val i = open(ImageActivity::class.java) { putExtra("image", "data/3/1.png") }
        assertNotNull(i.image.drawable)
        i.image.performClick()
        assertTrue(i.isFinishing)
    }
}
