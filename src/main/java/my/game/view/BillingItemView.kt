package my.game.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A product of the billing screen: its title from the layout, then its price once the store has
 * listed it.
 */
class BillingItemView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    /**
     * Captured once at construction, so repeated setPrice calls replace the price instead of
     * appending another one.
     */
    private val title = text

    fun setPrice(price: String) {
        text = "$title  $price"
    }
}
