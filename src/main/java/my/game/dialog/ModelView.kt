package my.game.dialog

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * Base of the game's dialogs: a view laid over the activity's content. onCreateView and onCreate
 * run on every show, so a dialog shows the state of that moment.
 */
abstract class ModelView(private val activity: Activity) {
    val context: Context get() = activity

    var isShow = false
        private set

    private var view: View? = null

    abstract fun onCreateView(): View

    open fun onCreate(view: View) {}

    open fun show() {
        val view = onCreateView()
        (view.parent as? ViewGroup)?.removeView(view)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(
            view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        this.view = view
        isShow = true
        // onCreate runs after the view is added, so it sets up a view that is already on screen.
        onCreate(view)
    }

    open fun hide() {
        // On a dialog that is not shown, view is null and this does nothing.
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
        isShow = false
    }
}
