/*
 * Helpers for activities: opening links and store pages, picking another game from a resource
 * list, and vibration patterns that obey the vibration setting.
 */
package my.game.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import my.game.BuildConfig
import my.game.R
import my.game.manager.VibrationManager

fun Activity.openLink(url: String) {
    // When no app can open the link, the call does nothing.
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        // No app on the device opens this link.
    }
}

/**
 * The BuildConfig flag chooses which store page opens. By default the page is this app's own
 * package.
 */
fun Activity.openMarket(packageName: String = this.packageName) = openLink(
    if (BuildConfig.IS_SAMSUNG) "https://galaxystore.samsung.com/detail/$packageName"
    else "https://play.google.com/store/apps/details?id=$packageName"
)

fun Activity.openMoreGame() = openLink("https://play.google.com/store/apps/developer?id=example_studio")

/**
 * Another game of the list, or null when the list holds only this one.
 */
fun randomNextGame(context: Context): String? =
    context.resources.getStringArray(R.array.next_games).filter { it != context.packageName }.randomOrNull()

/**
 * In the pattern the first value is the delay before the first pulse, so 0 starts at once,
 * followed by one pulse. The -1 means the pattern does not repeat.
 */
fun vibration(context: Context, milliseconds: Long) = vibrate(context, longArrayOf(0, milliseconds))

@JvmName("vibrationOf")
fun Context.vibration(milliseconds: Long) = vibration(this, milliseconds)

/**
 * Two 50 ms pulses with 100 ms between them. Negation below uses 150 ms pulses.
 */
fun vibrationConfirmation(context: Context) = vibrate(context, longArrayOf(0, 50, 100, 50))

fun vibrationNegation(context: Context) = vibrate(context, longArrayOf(0, 150, 100, 150))

@Suppress("DEPRECATION")
private fun vibrate(context: Context, pattern: LongArray) {
    // The setting is read on every call, so turning it off takes effect at once.
    if (!VibrationManager.isEnabled) return
    (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(pattern, -1)
}
