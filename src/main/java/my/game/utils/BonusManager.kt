package my.game.utils

import android.content.Context
import android.text.format.DateUtils

/**
 * The daily bonus: paid on the first launch of each day.
 */
class BonusManager(context: Context) {
    private val pref = Preferences(context)

    fun getBonusOrZeroIfVisitedToday() = if (DateUtils.isToday(pref[TIME_KEY, 0L])) 0 else BONUS

    fun saveCurrentTime() = pref.put(TIME_KEY, System.currentTimeMillis())

    companion object {
        private const val TIME_KEY = "bonus time"
        const val BONUS = 100
    }
}
