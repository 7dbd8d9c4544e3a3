/*
 * A title with an optional message and a cancel button. The confirm button appears only when
 * onConfirm was set.
 */
package my.game.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import my.game.R

/**
 * A message with a cancel button, and a confirm button when onConfirm is set.
 */
class InfoDialog(context: Activity, private val title: String, private val message: String? = null) :
    ModelView(context) {

    private val view = View.inflate(context, R.layout.dialog_info, null)
    private var confirmFunction: (() -> Unit)? = null
    private var cancelFunction: (() -> Unit)? = null

    fun onConfirm(function: () -> Unit): InfoDialog {
        confirmFunction = function
        return this
    }

    fun onCancel(function: () -> Unit): InfoDialog {
        cancelFunction = function
        return this
    }

    override fun onCreateView(): View = view

    /**
     * Visibility is decided when the dialog shows, so onConfirm has to be called before show. A
     * null message hides its view; an empty one still shows.
     */
    override fun onCreate(view: View) {
        view.findViewById<TextView>(R.id.titleView).text = title
        view.findViewById<TextView>(R.id.messageView).apply {
            text = message
            isVisible = message != null
        }
        // When confirmFunction is null the button is hidden, and the safe call covers a tap
        // anyway.
        view.findViewById<View>(R.id.confirmButton).apply {
            isVisible = confirmFunction != null
            setOnClickListener {
                hide()
                confirmFunction?.invoke()
            }
        }
        // The cancel button is always visible. Without onCancel it only hides the dialog.
        view.findViewById<View>(R.id.cancelButton).setOnClickListener {
            hide()
            cancelFunction?.invoke()
        }
    }
}
