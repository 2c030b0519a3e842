/*
 * On each bind, shows the comment count as text and sets the question icon's visibility from the
 * app setting; a null count shows as "null".
 */
package comments

import databinding.CommentsCountBinding
import app.core.AppContainer
import adapter.BaseHeaderViewHolder
import views.setVisible

class CommentsCountHeaderViewHolder(binding: CommentsCountBinding)
    : BaseHeaderViewHolder<Int, CommentsCountBinding>(binding) {

    override fun bind(data: Int?) {
        super.bind(data)
        binding.run {
            commentsCount.text = "$data"
            question.setVisible(AppContainer.getInstance().getQuestionIconSetting().getValue())
        }
    }
}
