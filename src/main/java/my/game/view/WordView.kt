package my.game.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import my.game.manager.TaskManager

/**
 * The solved word, shown in the result dialog.
 */
class WordView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Not called from init, so the text stays empty until refresh runs.
     */
    fun refresh() {
        text = TaskManager.currentTask.word.uppercase()
    }
}
