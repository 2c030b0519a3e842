package app.view

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * A clickable span drawn in the colour of [colors] for the text view's state, without underline;
 * a tap calls [listener] with the text view.
 */
class ClickableColorSpan(
    private val colors: ColorStateList,
    private val listener: View.OnClickListener
) : ClickableSpan() {

    override fun onClick(widget: View) {
        listener.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = colors.getColorForState(ds.drawableState, colors.defaultColor)
        ds.isUnderlineText = false
    }
}
