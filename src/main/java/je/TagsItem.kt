package je

import app.text.TextViewHolder
import app.ui.base.BaseRecyclerAdapter

/** The tags as one line of "#tag" words; hidden while there are none. */
class TagsItem : BaseRecyclerAdapter<TextViewHolder>(TextViewHolder.Factory) {

    private var tags: List<String> = emptyList()
    private var holder: TextViewHolder? = null

    fun bind(tags: List<String>) {
        this.tags = tags
        holder?.let(::show)
    }

    override fun bindViewHolder(holder: TextViewHolder) {
        super.bindViewHolder(holder)
        this.holder = holder
        show(holder)
    }

    private fun show(holder: TextViewHolder) {
        holder.bindText(tags.joinToString(" ") { "#$it" })
    }
}
