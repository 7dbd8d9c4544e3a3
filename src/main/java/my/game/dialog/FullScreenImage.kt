/*
 * Shows one asset image fitted on a black screen. Tapping anywhere removes it.
 */
package my.game.dialog

import android.app.Activity
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView

/**
 * One of the task's pictures over the whole screen; a tap closes it.
 */
class FullScreenImage(context: Activity, private val imageName: String) : ModelView(context) {

    private val view = ImageView(context).apply {
        setBackgroundColor(Color.BLACK)
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun onCreateView(): View = view

    override fun onCreate(view: View) {
        // The asset is read again on each show, and use closes the stream. An image that cannot be
        // decoded leaves the view blank.
        context.assets.open(imageName).use { this.view.setImageBitmap(BitmapFactory.decodeStream(it)) }
        view.setOnClickListener { hide() }
    }
}
