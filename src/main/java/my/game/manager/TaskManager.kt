package my.game.manager

import my.game.data.getList
import kotlin.random.Random

/**
 * The task of the current level in the current language's list.
 */
object TaskManager {
    private const val LETTERS_COUNT = 16

    /**
     * The level indexes the list. At level == size this throws, so check isFinal first.
     */
    val currentTask get() = getList()[LevelManager.getLevel()]

    val currentWordChars get() = currentTask.word.toList()

    /**
     * The word's letters and letters of the other words, shuffled. The level seeds the random, so
     * every read during one level gives the same letters.
     */
    val currentLetterChars: List<Char>
        get() {
            val level = LevelManager.getLevel()
            // Seeded with the level: on level 3, every read shuffles the same way and gives the
            // same 16 letters.
            val random = Random(level)
            val others = getList().filterIndexed { index, _ -> index != level }
                .flatMap { it.word.toList() }.shuffled(random)
            val word = currentWordChars
            // A 5-letter word gets 11 other letters, 16 in all. A word longer than 16 makes take()
            // throw.
            return (word + others.take(LETTERS_COUNT - word.size)).shuffled(random)
        }

    fun isFinal() = LevelManager.getLevel() >= getList().size
}
