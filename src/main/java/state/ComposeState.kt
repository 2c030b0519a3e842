package state

import android.view.View
import app.alerts.AlertBus
import app.channel.presenter.ChannelPresenter
import app.chat.domain.PostCreation
import app.component.ParentComponent
import app.zalvero.AuthGuard
import publications.Channel
import rx.trackedBy

/**
 * Writing a new post: the send button sends the input's text to [channel] through
 * [postCreation] and empties the input. Blank text sends nothing; signed-out users are asked to
 * sign in.
 */
class ComposeState(
    private val parentComponent: ParentComponent,
    private val presenter: ChannelPresenter,
    private val channel: Channel,
    private val postCreation: PostCreation
) : ChannelState {

    private var holder: InputViewHolder? = null

    override fun bind(holder: InputViewHolder) {
        this.holder = holder
        holder.input.setText("")
        holder.cancelButton.visibility = View.GONE
        holder.sendButton.setOnClickListener { send(holder) }
    }

    override fun detach() {
        holder?.sendButton?.setOnClickListener(null)
        holder = null
    }

    private fun send(holder: InputViewHolder) {
        val text = holder.input.text.toString().trim()
        if (text.isEmpty() || !AuthGuard.requireSignInFor(c = parentComponent)) return
        holder.input.setText("")
        postCreation.createPost2(text, null)
            .subscribe({}, { AlertBus.showError(it) })
            .trackedBy(presenter)
    }
}
