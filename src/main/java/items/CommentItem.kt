/*
 * Binds a CommentVm to a comment row: name, text, relative date and avatar. Taps on the avatar go
 * back to the view model.
 */
package items

import app.profile2.BindingItem
import app.zalvero.AvatarLoader
import databinding.ComponentCommentBinding
import res.R

/** A comments list row. */
class CommentItem(val vm: CommentVm) : BindingItem<ComponentCommentBinding>() {

    override val layoutRes: Int
        get() = R.layout.component_comment

    init {
        // The comment id is used as the adapter identifier, so the row keeps its identity across
        // list updates.
        identifier = vm.comment.id.toLong()
    }

    override fun bind(binding: ComponentCommentBinding, payloads: List<Any>) {
        super.bind(binding, payloads)
        binding.name.text = vm.authorName
        binding.text.text = vm.text
        binding.date.text = vm.date
        AvatarLoader.loadFromUser(binding.avatar.context, vm.author?.entity).into(binding.avatar)
        binding.avatar.setOnClickListener { vm.onAvatarClicked() }
    }
}
