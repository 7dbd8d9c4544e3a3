package my.game.models

/**
 * The board of one level as LevelManager stores it in JSON.
 */
data class SaveLevel(
    val level: Int,
    val inputsEnabled: Array<Boolean>,
    val inputsChar: Array<Char>,
    val lettersEnabled: Array<Boolean>,
    val lettersInputIndex: Array<Int>
)
