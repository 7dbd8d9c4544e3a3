/*
 * View animation helpers. Each one sets its start value at once and then animates toward the final
 * value, either through ViewPropertyAnimator or through a ValueAnimator whose keyframes are spread
 * evenly over the duration.
 */
package my.game.utils

import android.animation.ValueAnimator
import android.view.View

fun View.animAlpha(start: Float, final: Float, delay: Long, duration: Long) {
    // Setting the start value before the delay makes the view jump there immediately, not when the
    // animation begins.
    alpha = start
    animate().alpha(final).also { anim ->
        anim.setStartDelay(delay)
        anim.setDuration(duration)
    }.start()
}

fun View.animScale(start: Float, final: Float, delay: Long, duration: Long) {
    scaleX = start
    scaleY = start
    animate().scaleX(final).scaleY(final).also { anim ->
        anim.setStartDelay(delay)
        anim.setDuration(duration)
    }.start()
}

fun View.animTranslationX(start: Float, final: Float, delay: Long, duration: Long) {
    translationX = start
    animate().translationX(final).also { anim ->
        anim.setStartDelay(delay)
        anim.setDuration(duration)
    }.start()
}

fun View.animTranslationY(start: Float, final: Float, delay: Long, duration: Long) {
    translationY = start
    animate().translationY(final).also { anim ->
        anim.setStartDelay(delay)
        anim.setDuration(duration)
    }.start()
}

fun View.animAlphaShow(delay: Long, duration: Long) = animAlpha(0f, 1f, delay, duration)
fun View.animAlphaHide(delay: Long, duration: Long) = animAlpha(1f, 0f, delay, duration)

fun View.animScaleShow(delay: Long, duration: Long) = animScale(0f, 1f, delay, duration)
fun View.animScaleHide(delay: Long, duration: Long) = animScale(1f, 0f, delay, duration)


fun View.animScalePulse(delay: Long, duration: Long) {
    // Four keyframes give three equal segments. With 300 ms, the view grows to 1.2 in 100 ms,
    // holds for 100 ms, then shrinks back.
    ValueAnimator.ofFloat(
        1f,
        1.2f, 1.2f,
        1f
    ).also { anim ->
        anim.setStartDelay(delay)
        anim.setDuration(duration)
        anim.addUpdateListener {
            scaleX = it.animatedValue as Float
            scaleY = it.animatedValue as Float
        }
    }.start()
}

fun View.animScalePulseShow() {
    // Scale is zeroed before the 100 ms delay, so the view stays invisible until it pops out. It
    // then overshoots to 1.2 and settles at 1 over 200 ms.
    scale(0f)
    ValueAnimator.ofFloat(
        0f,
        0.6f,
        1.2f, 1f,
    ).also { anim ->
        anim.setStartDelay(100)
        anim.setDuration(200)
        anim.addUpdateListener {
            scale(it.animatedValue as Float)
        }
    }.start()
}

fun View.animScalePulseHide() {
    ValueAnimator.ofFloat(
        1f,
        1.2f,
        0.6f, 0f
    ).also { anim ->
        anim.setStartDelay(100)
        anim.setDuration(200)
        anim.addUpdateListener {
            scale(it.animatedValue as Float)
        }
    }.start()
}

// Horizontal shake
fun View.animNegative() {
    // Four 50 ms segments move the view 20 px left, back, 20 px right and back, leaving
    // translationX at 0.
    ValueAnimator.ofFloat(
        0f,
        -20f,
        0f, 20f, 0f
    ).also { anim ->
        anim.setDuration(200)
        anim.addUpdateListener {
            translationX = it.animatedValue as Float
        }
    }.start()
}
