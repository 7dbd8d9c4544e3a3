package my.game

import java.util.concurrent.TimeUnit

/**
 * When to ask for a rating: not again for a few days after the prompt was closed, never after
 * "never".
 */
object Estimate {
    private const val LAST_TIME_KEY = "estimate last time"
    private const val NEVER_KEY = "estimate never"
    private val PERIOD = TimeUnit.DAYS.toMillis(3)

    /**
     * A stored "never" always wins. With no saved time (0), the first check is true.
     */
    fun isTime() = !App.pref[NEVER_KEY, false] &&
        System.currentTimeMillis() - App.pref[LAST_TIME_KEY, 0L] >= PERIOD

    fun setLastTime() = App.pref.put(LAST_TIME_KEY, System.currentTimeMillis())

    fun never() = App.pref.put(NEVER_KEY, true)
}
