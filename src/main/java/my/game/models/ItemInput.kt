package my.game.models

/**
 * One of the 16 letter buttons; enabled while it can still be tapped.
 */
data class ItemInput(var enabled: Boolean, val char: Char)
