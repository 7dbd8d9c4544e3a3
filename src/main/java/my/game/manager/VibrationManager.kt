/*
 * The vibration setting, stored under "vibration". It is on when nothing is saved.
 */
package my.game.manager

import my.game.App

object VibrationManager {
    var isEnabled: Boolean
        get() = App.pref["vibration", true]
        set(value) = App.pref.put("vibration", value)
}
