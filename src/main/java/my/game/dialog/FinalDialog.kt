package my.game.dialog

import android.app.Activity
import android.view.View
import my.game.R

/**
 * Shown after the last level of the list; closing it leaves the task screen.
 */
class FinalDialog(private val activity: Activity) : ModelView(activity) {

    private val view = View.inflate(activity, R.layout.dialog_final, null)

    override fun onCreateView(): View = view

    override fun onCreate(view: View) {
        // The overlay is hidden before the activity under it finishes.
        view.findViewById<View>(R.id.closeButton).setOnClickListener {
            hide()
            activity.finish()
        }
    }
}
