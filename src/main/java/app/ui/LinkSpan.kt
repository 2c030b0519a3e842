package app.ui

import android.content.res.ColorStateList
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/** A tappable span drawn in [color] (its default state) and underlined; a tap runs [onClick]. */
class LinkSpan(private val color: ColorStateList, private val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color.getColorForState(ds.drawableState, color.defaultColor)
    }
}
