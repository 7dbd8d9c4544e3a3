/*
 * The coin balance is kept in preferences under "coins". It starts at 100 when nothing is saved.
 */
package my.game.manager

import my.game.App

/**
 * The coin balance.
 */
object CoinsManager {
    var coins: Int
        get() = App.pref["coins", 100]
        set(value) = App.pref.put("coins", value)

    operator fun plus(value: Int) {
        coins += value
    }
}
