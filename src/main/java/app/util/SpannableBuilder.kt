package app.util

import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Appends text pieces, each with its own spans, and builds them into one CharSequence.
 */
class SpannableBuilder {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence, vararg spans: Any): SpannableBuilder {
        val start = builder.length
        builder.append(text)
        for (span in spans) {
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return this
    }

    fun build(): CharSequence = builder
}
