/*
 * Builds styled text views, pairs a small secondary label stacked above another view, and makes
 * titles marked as required.
 */
package label

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.zalvero.ViewUtils
import models.TitledModel
import resources.R
import viewutils.addViews

object LabelFactory {

    /**
     * Secondary labels are 12sp in the dark secondary color; primary labels are 16sp in the
     * primary color.
     */
    fun createSecondaryLabel(ctx: Context): TextView {
        return ViewUtils.createStyledTextView(ctx).apply {
            textSize = 12f
            setTextColor(ContextCompat.getColor(ctx, R.color.text_dark_secondary))
        }
    }

    fun createLabeledPrimary(ctx: Context): LabeledView<TextView> =
        createLabeledView(ctx) { createPrimaryLabel(ctx) }

    /**
     * The vertical LinearLayout puts the label above the view from viewToLabelCreator, which runs
     * only after the label is built.
     */
    fun <T: View> createLabeledView(ctx: Context, viewToLabelCreator: () -> T): LabeledView<T> {
        val container = LinearLayout(ctx)
        container.orientation = LinearLayout.VERTICAL
        val label = createSecondaryLabel(ctx)
        val viewToLabel = viewToLabelCreator()
        container.addViews(label, viewToLabel)
        return LabeledView(container, label, viewToLabel)
    }

    fun createPrimaryLabel(ctx: Context): TextView {
        return ViewUtils.createStyledTextView(ctx).apply {
            textSize = 16f
            setTextColor(ContextCompat.getColor(ctx, R.color.text_dark_primary))
        }
    }

    /**
     * A null title becomes empty, so a title of Name gives "Name *" with only the asterisk red,
     * since the span runs from the asterisk to the end.
     */
    fun createRequiredTitle(model: TitledModel): CharSequence {
        val builder = SpannableStringBuilder().append(model.title.orEmpty()).append(" ")
        val start = builder.length
        builder.append("*")
        builder.setSpan(
            ForegroundColorSpan(Color.RED),
            start,
            builder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return builder
    }
}
