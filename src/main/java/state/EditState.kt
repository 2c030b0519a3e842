package state

import android.view.View
import app.alerts.AlertBus
import app.channel.presenter.ChannelPresenter
import app.chat.adapters.PostAdapter
import app.chat.posts.PostEditor
import app.component.ParentComponent
import publications.Post
import rx.trackedBy

/**
 * Editing [post]: the input starts with the post's raw text, the send button saves the edit and
 * then calls [onFinish] with the server copy, the cancel button calls [onCancel]. Blank text
 * saves nothing.
 */
class EditState(
    private val parentComponent: ParentComponent,
    private val presenter: ChannelPresenter,
    val post: Post,
    private val adapter: PostAdapter<*>,
    private val onCancel: () -> Unit,
    private val onFinish: (Post) -> Unit
) : ChannelState {

    private var holder: InputViewHolder? = null

    override fun bind(holder: InputViewHolder) {
        this.holder = holder
        val text = post.entity().getString("info").ifEmpty { post.text }
        holder.input.setText(text)
        holder.input.setSelection(holder.input.text.length)
        holder.cancelButton.visibility = View.VISIBLE
        holder.cancelButton.setOnClickListener { onCancel() }
        holder.sendButton.setOnClickListener { save(holder) }
    }

    override fun detach() {
        holder?.let {
            it.sendButton.setOnClickListener(null)
            it.cancelButton.setOnClickListener(null)
            it.cancelButton.visibility = View.GONE
            it.input.setText("")
        }
        holder = null
    }

    private fun save(holder: InputViewHolder) {
        val text = holder.input.text.toString().trim()
        if (text.isEmpty()) return
        PostEditor(adapter)
            .editPost(post, text)
            .subscribe({ onFinish(it) }, { AlertBus.showError(it) })
            .trackedBy(presenter)
    }
}
