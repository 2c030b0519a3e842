/*
 * Supplies the comments-count header at the position passed to the constructor. It uses the count
 * header layout, and its binding must be a CommentsCountBinding, because createViewHolder casts
 * it.
 */
package comments

import androidx.databinding.ViewDataBinding
import databinding.CommentsCountBinding
import ui.R
import adapter.BaseHeaderAdapter

internal class CommentsCountHeaderAdapter(itemPosition: Int) :
    BaseHeaderAdapter<Int, CommentsCountHeaderViewHolder>(itemPosition) {

    override val layoutId: Int = R.layout.item_comments_count_header

    override fun createViewHolder(dataBinding: ViewDataBinding): CommentsCountHeaderViewHolder {
        return CommentsCountHeaderViewHolder(dataBinding as CommentsCountBinding)
    }
}
