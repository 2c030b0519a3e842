/*
 * Creates and binds a single TextView row. The factory builds a full-width, wrap-content view with
 * a preset color, 14sp text size and 8dp drawable padding. bindText decides for each value whether
 * to hide it, render it as HTML with clickable links, or show it as is. Stylers can be applied
 * afterwards in the given order.
 */
package app.text

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.zalvero.ViewUtils
import res.ColorIds
import app.styling.TextStyler
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory
import views.dpToPx
import views.setVisible
import java.util.regex.Pattern

class TextViewHolder(
    val textView: TextView
) : BaseViewHolder(textView) {
    companion object Factory : ViewHolderFactory<TextViewHolder>() {
        /**
         * DOTALL lets a tag on any line match, so multi-line text is checked as a whole.
         */
        private val htmlTagPattern: Pattern = Pattern.compile(".*\\<[^>]+>.*", Pattern.DOTALL)

        override fun createView(ctx: Context, group: ViewGroup?): View {
            val textView = ViewUtils.createStyledTextView(ctx)
            textView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            textView.setTextColor(ContextCompat.getColor(ctx, ColorIds.text_dark_primary))
            textView.textSize = 14f
            textView.compoundDrawablePadding = dpToPx(8)

            return textView
        }

        override fun createHolder(v: View): TextViewHolder {
            return TextViewHolder(v as TextView)
        }
    }

    fun bindText(sequence: CharSequence?) {
        // Example: "<b>hi</b>" is parsed as HTML, while "a < b" has no closing '>' and stays
        // plain.
        if (sequence.isNullOrBlank()) {
            textView.text = sequence
        } else if (htmlTagPattern.matcher(sequence).matches()) {
            textView.text = Html.fromHtml(sequence.toString())
            textView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            textView.text = sequence
        }

        // Null or blank text leaves the view hidden.
        textView.setVisible(!sequence.isNullOrBlank())
    }

    fun applyStylers(vararg stylers: TextStyler) {
        for (next in stylers) {
            next.style(textView)
        }
    }
}
