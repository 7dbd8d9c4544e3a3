/*
 * Asks for a rating with three buttons. Rate and close both run the close callback, rate also
 * opens the store page, and never runs the never callback. Set the callbacks before show, since
 * the buttons read them when tapped.
 */
package my.game.dialog

import android.app.Activity
import android.view.View
import my.game.R
import my.game.utils.openMarket

/**
 * Asks for a rating: rate (opens the store) or close, or never ask again.
 */
class EstimateDialog(private val activity: Activity) : ModelView(activity) {

    private val view = View.inflate(activity, R.layout.dialog_estimate, null)
    private var closeFunction: (() -> Unit)? = null
    private var neverFunction: (() -> Unit)? = null

    /**
     * Returns this, so both callbacks can be chained.
     */
    fun onClose(function: () -> Unit): EstimateDialog {
        closeFunction = function
        return this
    }

    fun onNever(function: () -> Unit): EstimateDialog {
        neverFunction = function
        return this
    }

    override fun onCreateView(): View = view

    override fun onCreate(view: View) {
        // The dialog hides before the callback runs. The callback can then show another overlay
        // without this one still covering the screen.
        view.findViewById<View>(R.id.rateButton).setOnClickListener {
            hide()
            closeFunction?.invoke()
            activity.openMarket()
        }
        view.findViewById<View>(R.id.closeButton).setOnClickListener {
            hide()
            closeFunction?.invoke()
        }
        // When no never callback is set, this button only hides the dialog.
        view.findViewById<View>(R.id.neverButton).setOnClickListener {
            hide()
            neverFunction?.invoke()
        }
    }
}
