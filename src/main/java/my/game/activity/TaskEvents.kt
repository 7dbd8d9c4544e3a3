package my.game.activity

import kotlinx.coroutines.delay
import my.game.utils.animAlpha
import my.game.utils.animScalePulse

/**
 * Back on the task screen: waits out the 100 + 400 ms exit animation, then closes the screen.
 */
suspend fun afterBackPressed(activity: TaskActivity) {
    // 500 = 100 + 400 ms. Finishing earlier would cut the exit animation off.
    delay(500)
    activity.finish()
}

/**
 * Shows the new balance with a pulse.
 */
suspend fun afterCoinsAdded(activity: TaskActivity) {
    activity.binding.coinsView.notifyData()
    activity.binding.coinsView.animScalePulse(0, 300)
}

/**
 * After the 200 ms shake, the wrong word blinks once.
 */
suspend fun afterWrongLetters(activity: TaskActivity) {
    // Waits for the 200 ms shake to end, so the blink does not overlap it.
    delay(200)
    activity.binding.lettersLayout.animAlpha(0.2f, 1f, 0, 300)
}
