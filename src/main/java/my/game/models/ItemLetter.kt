package my.game.models

/**
 * One slot of the word; a slot filled by a hint is locked (enabled = false).
 */
data class ItemLetter(var enabled: Boolean, var input: ItemInput?)
