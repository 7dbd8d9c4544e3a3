/*
 * Shows CoinsManager's balance as text; it reads the balance at creation and again only when
 * notifyData is called after a change.
 */
package my.game.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import my.game.manager.CoinsManager

/**
 * The coin balance.
 */
class CoinsView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init {
        notifyData()
    }

    fun notifyData() {
        text = CoinsManager.coins.toString()
    }
}
