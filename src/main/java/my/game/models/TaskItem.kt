package my.game.models

/**
 * One task: the word to guess and the asset folder that holds its four pictures (1.png .. 4.png).
 * The word lists name the two word/path, word/imageAsset or answer/hint.
 */
class TaskItem(
    word: String? = null,
    path: String? = null,
    imageAsset: String? = null,
    answer: String? = null,
    hint: String? = null
) {
    /**
     * One of each pair must be given. With neither, !! throws NullPointerException.
     */
    val word = word ?: answer!!
    val path = path ?: imageAsset ?: hint!!
}
