package app.photo.slider

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.media2.ImageItem
import app.zalvero.ViewUtils
import model.EntityObject
import slide.BaseSlide

/** The entity the slide shows. */
internal val BaseSlide.entity: EntityObject
    get() = model

/** The image's number in its set; 0 when it has none. */
internal val ImageItem.number: Int
    get() = entity.getInt("number")

/** Colours the links of [textView] with [colors], or with the colour resource [fallbackRes] when null. */
internal fun ViewUtils.setLinkColor(textView: TextView, colors: ColorStateList?, @ColorRes fallbackRes: Int) {
    textView.setLinkTextColor(colors ?: ContextCompat.getColorStateList(textView.context, fallbackRes))
}
