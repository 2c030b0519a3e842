/*
 * Holds a recyclable text row whose text lives in a TextState, so it is kept while no view holder
 * is bound. setText stores the text and pushes it into the current holder if one exists, and bind
 * reapplies the stored text to a newly bound holder. Holders are styled once at creation, by
 * default with DefaultTextStyler.
 */
package app.text

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import app.styling.DefaultTextStyler
import app.styling.TextStyler
import app.ui.base.BaseRecyclerAdapter

class TextItem(
    private val initialText: CharSequence? = null
) : BaseRecyclerAdapter<TextViewHolder>(TextViewHolder.Factory) {
    private val state = TextState(initialText)

    val text: CharSequence?
        get() = state.text

    private fun refresh() {
        currentHolder()?.bindText(state.text)
    }

    override fun bind(v: TextViewHolder) {
        super.bind(v)
        refresh()
    }

    override fun createHolder(ctx: Context, group: ViewGroup?): TextViewHolder {
        return createWithStylers(ctx, group, DefaultTextStyler())
    }

    fun createWithStyler(
        ctx: Context,
        group: ViewGroup?,
        styler: (TextView) -> Unit
    ): TextViewHolder {
        val holder = super.createHolder(ctx, group)
        styler(holder.textView)
        return holder
    }

    fun createWithStylers(
        ctx: Context,
        group: ViewGroup?,
        vararg stylers: TextStyler
    ): TextViewHolder {
        val holder = super.createHolder(ctx, group)

        holder.applyStylers(*stylers)

        return holder
    }

    fun setText(sequence: CharSequence?) {
        state.text = sequence
        refresh()
    }

    fun hasText(): Boolean {
        val text = state.text
        // Whitespace-only text counts as no text, matching the holder hiding blank text.
        return !text.isNullOrBlank()
    }
}
