package my.game.manager

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView
import my.game.R

/**
 * The board of the task screen: one slot per letter of the word (LevelManager.letters) and the 16
 * letter buttons (LevelManager.inputs). Every change is saved at once.
 */
object InputManager {
    private const val HINT_SHOW_PRICE = 50
    private const val HINT_DELETED_PRICE = 30

    /**
     * Indexed like LevelManager.letters and inputs. refresh relies on the two lists having the
     * same sizes.
     */
    private var lettersViews = listOf<TextView>()
    private var inputsViews = listOf<Button>()

    private var completedFunction: ((Boolean) -> Unit)? = null
    private var notEnoughCoinsFunction: (() -> Unit)? = null
    private var coinsUpdateFunction: (() -> Unit)? = null

    fun completed(function: (isSuccess: Boolean) -> Unit) {
        completedFunction = function
    }

    fun notEnoughCoins(function: () -> Unit) {
        notEnoughCoinsFunction = function
    }

    fun coinsUpdate(function: () -> Unit) {
        coinsUpdateFunction = function
    }

    fun start(lettersLayout: LinearLayout, inputsLayout: GridLayout) {
        // Loads the saved board first. Everything below reads letters and inputs.
        LevelManager.getData()
        // Equal inputs are saved as the first one's index: give each slot its own input back.
        val used = mutableSetOf<Int>()
        LevelManager.letters.forEach { letter ->
            letter.input?.let { input ->
                val index = LevelManager.inputs.indices.first { it !in used && LevelManager.inputs[it] == input }
                used += index
                letter.input = LevelManager.inputs[index]
            }
        }

        lettersLayout.removeAllViews()
        lettersViews = LevelManager.letters.indices.map { index ->
            TextView(lettersLayout.context).apply {
                gravity = Gravity.CENTER
                textSize = 20f
                setBackgroundResource(R.drawable.bg_letters)
                setOnClickListener { clickLetter(index) }
                lettersLayout.addView(this, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        inputsLayout.removeAllViews()
        inputsViews = LevelManager.inputs.indices.map { index ->
            Button(inputsLayout.context).apply {
                textSize = 20f
                setTextColor(resources.getColor(R.color.color_word))
                setBackgroundResource(R.drawable.bg_word)
                setOnClickListener { clickInput(index) }
                // Eight per row: index 11 goes to row 1, column 3. Width 0 with weight 1 splits
                // each row evenly.
                val params = GridLayout.LayoutParams(GridLayout.spec(index / 8), GridLayout.spec(index % 8, 1f))
                params.width = 0
                inputsLayout.addView(this, params)
            }
        }
        refresh()
    }

    /**
     * Saves on leaving the screen, beside the save made on every change.
     */
    fun stop() = LevelManager.save()

    /**
     * A tap on a letter button fills the first free slot.
     */
    private fun clickInput(index: Int) {
        val input = LevelManager.inputs[index]
        // With no free slot the tap does nothing, even on an enabled button.
        val letter = LevelManager.letters.firstOrNull { it.input == null } ?: return
        if (!input.enabled) return
        letter.input = input
        input.enabled = false
        changed()
    }

    /**
     * A tap on a filled slot gives its letter back, unless a hint placed it.
     */
    private fun clickLetter(index: Int) {
        val letter = LevelManager.letters[index]
        val input = letter.input ?: return
        // A hint-locked slot keeps its letter.
        if (!letter.enabled) return
        input.enabled = true
        letter.input = null
        changed()
    }

    /**
     * Puts the right letter, locked, into the first slot that is empty or wrong.
     */
    fun clickHintShow() {
        val word = TaskManager.currentWordChars
        val letters = LevelManager.letters
        // The slot to fix is the first unlocked one that is empty or wrong. If there is none, the
        // word is done and nothing is charged.
        val index = letters.indices.firstOrNull { letters[it].enabled && letters[it].input?.char != word[it] } ?: return
        // Coins are taken only after a slot to fix is found.
        if (!pay(HINT_SHOW_PRICE)) return
        // A wrong letter in that slot goes back to the buttons first.
        letters[index].input?.enabled = true
        letters[index].input = null
        // The right letter is free, or else it stands in a slot where it is wrong.
        val input = LevelManager.inputs.firstOrNull { it.enabled && it.char == word[index] }
            ?: letters.indices.first {
                // `word[it] != word[index]` leaves alone a letter that is right where it stands;
                // only a misplaced one is moved.
                letters[it].enabled && letters[it].input?.char == word[index] && word[it] != word[index]
            }.let { other -> letters[other].input!!.also { letters[other].input = null } }
        input.enabled = false
        letters[index].input = input
        // The slot is locked, so clickLetter and later hints skip it.
        letters[index].enabled = false
        changed()
    }

    /**
     * Takes away every free letter button whose letter is not in the word.
     */
    fun clickHintDeleted() {
        val word = TaskManager.currentWordChars
        val extra = LevelManager.inputs.filter { it.enabled && it.char !in word }
        // Charged only when at least one button goes away.
        if (extra.isEmpty() || !pay(HINT_DELETED_PRICE)) return
        extra.forEach { it.enabled = false }
        changed()
    }

    /**
     * The price is checked before anything is taken. If coins run short, only the not-enough
     * callback runs.
     */
    private fun pay(price: Int): Boolean {
        if (CoinsManager.coins < price) {
            notEnoughCoinsFunction?.invoke()
            return false
        }
        CoinsManager.coins -= price
        coinsUpdateFunction?.invoke()
        return true
    }

    private fun changed() {
        // Saved first, so the board is stored before refresh and before the completion callback
        // runs.
        LevelManager.save()
        refresh()
        val letters = LevelManager.letters
        // Fires on every change that leaves all slots filled. isSuccess compares the letters in
        // order with the word.
        if (letters.all { it.input != null }) {
            completedFunction?.invoke(letters.map { it.input!!.char } == TaskManager.currentWordChars)
        }
    }

    private fun refresh() {
        LevelManager.letters.forEachIndexed { index, letter ->
            lettersViews[index].text = letter.input?.char?.uppercase() ?: ""
            lettersViews[index].isEnabled = letter.enabled
            lettersViews[index].setTextColor(lettersViews[index].resources.getColor(
                if (letter.enabled) R.color.color_letter else R.color.color_hint))
        }
        LevelManager.inputs.forEachIndexed { index, input ->
            inputsViews[index].text = input.char.uppercase()
            // INVISIBLE rather than GONE, so the other buttons keep their grid places.
            inputsViews[index].visibility = if (input.enabled) View.VISIBLE else View.INVISIBLE
        }
    }
}
