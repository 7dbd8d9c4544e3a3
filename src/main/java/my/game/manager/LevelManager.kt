/*
 * Stores the level number and the in-progress board for that level in App.pref. Each key includes
 * the language code, so each language keeps its own progress. getData loads the saved board, or
 * rebuilds it from TaskManager's current characters, into the shared inputs and letters arrays.
 * save writes those arrays back, so call getData first. nextLevel and clearCache store an empty
 * board, which the next getData rebuilds.
 */
package my.game.manager

import android.util.Log
import com.google.gson.Gson
import my.game.App
import my.game.models.ItemInput
import my.game.models.ItemLetter
import my.game.models.SaveLevel
import my.game.utils.toJson

object LevelManager {

    private val LEVEL_COUNT_KEY get() = "level count " + LocaleManager.language.code
    private val CURRENT_LEVEL_KEY get() = "current Level " + LocaleManager.language.code + " 19"

    fun getLevel() = App.pref.get(LEVEL_COUNT_KEY, 0)
    fun setLevel(value: Int) = App.pref.put(LEVEL_COUNT_KEY, value)

    /**
     * Falls back to an empty SaveLevel for the current level when nothing is stored, the JSON
     * can't be parsed, or the saved level number differs from getLevel(). This way, a board from
     * an earlier level is never restored.
     */
    private fun getCurrentLevel(): SaveLevel {
        return try {
            val json = App.pref.get(CURRENT_LEVEL_KEY, "")

            val item = try {
                Gson().fromJson(json, SaveLevel::class.java)
            } catch (e: Exception) {
                Log.e("GSON", e.localizedMessage)
                null
            }

            if (item == null) throw Exception()

            if (getLevel() != item.level) throw Exception()
            item
        } catch (e: Exception) {
            // Missing, unreadable or stale save: start the current level fresh
            SaveLevel(getLevel(), arrayOf(), arrayOf(), arrayOf(), arrayOf())
        }
    }

    private fun setCurrentLevel(value: SaveLevel) = App.pref.put(CURRENT_LEVEL_KEY, toJson(value))

    fun nextLevel() {
        setLevel(getLevel() + 1)
        // The new board is tagged with the new level number, and its empty arrays make the next
        // getData rebuild it.
        setCurrentLevel(SaveLevel(getLevel(), arrayOf(), arrayOf(), arrayOf(), arrayOf()))
    }

    var letters = arrayOf<ItemLetter>()
    var inputs = arrayOf<ItemInput>()
    fun getData() {
        val level = getCurrentLevel()
        var levelInputsEnabled = level.inputsEnabled
        var levelInputsChar = level.inputsChar
        var levelLettersEnabled = level.lettersEnabled
        var levelLettersInputIndex = level.lettersInputIndex

        val levelInputsEnabled2: Array<Boolean>
        val levelInputsChar2: Array<Char>
        val levelLettersEnabled2: Array<Boolean>
        val levelLettersInputIndex2: Array<Int>

        if (level.level != getLevel()) {
            levelInputsEnabled2 = arrayOf()
            levelInputsChar2 = arrayOf()
            levelLettersEnabled2 = arrayOf()
            levelLettersInputIndex2 = arrayOf()
        } else {
            levelInputsEnabled2 = levelInputsEnabled
            levelInputsChar2 = levelInputsChar
            levelLettersEnabled2 = levelLettersEnabled
            levelLettersInputIndex2 = levelLettersInputIndex
        }
        // Empty saved state is rebuilt from the current task
        if (levelInputsEnabled2.isEmpty()) {
            levelInputsEnabled = Array(16) { true }
        } else {
            levelInputsEnabled = levelInputsEnabled2
        }
        if (levelInputsChar2.isEmpty()) {
            val size = TaskManager.currentLetterChars.size
            levelInputsChar = Array(size) { TaskManager.currentLetterChars[it] }
        } else {
            levelInputsChar = levelInputsChar2
        }

        if (levelLettersEnabled2.isEmpty()) {
            val size = TaskManager.currentWordChars.size
            levelLettersEnabled = Array(size) { true }
        } else {
            levelLettersEnabled = levelLettersEnabled2
        }

        if (levelLettersInputIndex2.isEmpty()) {
            val size = TaskManager.currentWordChars.size
            levelLettersInputIndex = Array(size) { -1 }
        } else {
            levelLettersInputIndex = levelLettersInputIndex2
        }




        // Inputs are sized by the character array, so levelInputsEnabled must have at least as
        // many entries.
        inputs = Array(size = levelInputsChar.size) {
            ItemInput(enabled = levelInputsEnabled[it], char = levelInputsChar[it])
        }
        letters = Array(size = levelLettersEnabled.size) {
            // A saved index points into inputs, and -1 means no input. For example, index 2 makes
            // the letter share the same ItemInput object as inputs[2], so changes to that input
            // show through the letter.
            val input = if (levelLettersInputIndex[it] > -1) inputs[levelLettersInputIndex[it]] else null
            ItemLetter(enabled = levelLettersEnabled[it], input = input)
        }
    }

    fun save() {
        val lettersEnabled = Array(letters.size) { index -> letters[index].enabled }
        // Reverses the mapping in getData. A letter holding inputs[3] stores 3, and a letter with
        // no input stores -1 because indexOf finds no null in inputs.
        val lettersInputIndex = Array(letters.size) { index -> inputs.indexOf(letters[index].input) }
        val inputsEnabled = Array(inputs.size) { index -> inputs[index].enabled }
        val inputsChar = Array(inputs.size) { index -> inputs[index].char }
        setCurrentLevel(SaveLevel(getLevel(), inputsEnabled, inputsChar, lettersEnabled, lettersInputIndex))
    }

    /**
     * Keeps the level number but discards its board, so the next getData starts the level fresh.
     */
    fun clearCache() = setCurrentLevel(SaveLevel(getLevel(), arrayOf(), arrayOf(), arrayOf(), arrayOf()))
}
