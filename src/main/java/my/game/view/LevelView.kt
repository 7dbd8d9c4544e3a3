/*
 * Shows the current level as text, one above LevelManager's zero-based value, so level 0 reads
 * "1"; call notifyData after the level changes.
 */
package my.game.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import my.game.manager.LevelManager

/**
 * The number of the current level, counted from 1.
 */
class LevelView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        notifyData()
    }

    fun notifyData() {
        text = (LevelManager.getLevel() + 1).toString()
    }
}
