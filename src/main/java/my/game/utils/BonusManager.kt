/*
 * Pays BONUS once per calendar day by comparing today's date string with the last saved one.
 */
package my.game.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The daily bonus: paid on the first launch of each day.
 */
class BonusManager(context: Context) {
    private val pref = Preferences(context)

    /**
     * Formatted in the device's time zone, so the day changes at local midnight.
     */
    private val today get() = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    /**
     * Returns 0 only when the saved day equals today. Nothing is stored until saveCurrentTime is
     * called.
     */
    fun getBonusOrZeroIfVisitedToday() = if (pref[DAY_KEY, ""] == today) 0 else BONUS

    fun saveCurrentTime() = pref.put(DAY_KEY, today)

    companion object {
        private const val DAY_KEY = "bonus day"
        const val BONUS = 100
    }
}
