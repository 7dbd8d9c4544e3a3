/*
 * Visibility, density and scale helpers for views. show(false) uses GONE, so the view also gives
 * up its layout space.
 */
package my.game.utils

import android.view.View
import android.view.ViewPropertyAnimator
import my.game.dialog.ModelView
import org.jetbrains.anko.dip

fun View.show(flag: Boolean = true) {
    visibility = if (flag) View.VISIBLE else View.GONE
}

fun View.hide(flag: Boolean = true) {
    show(!flag)
}

fun View.isShow() = visibility == View.VISIBLE

/**
 * isHide is also true for INVISIBLE, not only for GONE.
 */
fun View.isHide() = !isShow()

fun ModelView.dip(value: Int): Int = context.dip(value)

fun ModelView.dip(value: Float): Int = context.dip(value)

fun View.scale(value: Float) {
    scaleX = value
    scaleY = value
}

fun ViewPropertyAnimator.scale(value: Float): ViewPropertyAnimator {
    return this.scaleX(value).scaleY(value)
}
