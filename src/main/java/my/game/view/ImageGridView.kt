/*
 * Lays out four ImageViews in a two-column grid and fills them with the current task's pictures,
 * p/1.png to p/4.png for a task path p. notifyData reloads the bitmaps and rebinds each tap so
 * that it hands that picture's asset path to the callback set through onClickItem. When
 * TaskManager reports the final task, notifyData returns early and the grid keeps its previous
 * pictures.
 */
package my.game.view

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.widget.GridLayout
import android.widget.ImageView
import my.game.manager.TaskManager

/**
 * The four pictures of the current task, from assets/<path>/1.png .. 4.png.
 */
class ImageGridView(context: Context, attrs: AttributeSet?) : GridLayout(context, attrs) {
    private var clickItemFunction: ((String) -> Unit)? = null

    private val images = List(4) { index ->
        ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            setPadding(4, 4, 4, 4)
            // Row is index / 2 and column is index % 2, so index 3 goes to row 1, column 1; zero
            // width and height with weight 1 split the cells evenly.
            val params = LayoutParams(spec(index / 2, 1f), spec(index % 2, 1f))
            params.width = 0
            params.height = 0
            addView(this, params)
        }
    }

    private var names = listOf<String>()

    /**
     * Kotlin runs initializers in declaration order, so this block has to stay below images and
     * names, which notifyData reads.
     */
    init {
        columnCount = 2
        notifyData()
    }

    fun onClickItem(function: (name: String) -> Unit) {
        clickItemFunction = function
    }

    fun notifyData() {
        if (TaskManager.isFinal()) return
        val path = TaskManager.currentTask.path
        names = List(4) { "$path/${it + 1}.png" }
        images.forEachIndexed { index, image ->
            context.assets.open(names[index]).use { image.setImageBitmap(BitmapFactory.decodeStream(it)) }
            // The listener reads names at tap time, so it reports the path loaded by the latest
            // notifyData.
            image.setOnClickListener { clickItemFunction?.invoke(names[index]) }
        }
    }
}
