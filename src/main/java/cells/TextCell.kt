package cells

import android.view.ViewGroup
import android.widget.TextView
import app.component2.BaseComponent
import styles.TextStyle

/** One text of a row, in the look of [style] when given. */
class TextCell(private val parent: BaseComponent, private val style: TextStyle?, private val text: CharSequence) {

    fun createView(): TextView =
        TextView(parent.requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            style?.styleText(this)
            text = this@TextCell.text
        }
}
