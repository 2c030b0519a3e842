package app.agreements

import android.content.Context
import android.view.ViewGroup
import actions.execute
import app.navigation.ActionFactory
import app.zalvero.api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import mapping.EventMapper
import model.EntityObject
import publications.Channel
import timber.log.Timber

/**
 * The tech support entry of the channel list. Its view asks the server for the support channel
 * and opens that channel on a tap; the list's channels pass through [interceptChannels], so the
 * row follows the support channel's latest post.
 */
class AgreementsAttacher private constructor() {

    private var supportView: AgreementsView? = null
    private var supportChannel: Channel? = null
    private var request: Disposable? = null

    fun createView(ctx: Context, parent: ViewGroup?): AgreementsView {
        val view = AgreementsView.create(ctx, parent)
        view.onOpen = ::openSupportChannel
        view.bind(supportChannel)
        supportView = view
        loadSupportChannel(open = false)
        return view
    }

    /** Updates the row when the support channel is among [channels]. */
    fun interceptChannels(channels: List<Channel>) {
        val supportId = supportChannel?.id ?: return
        channels.firstOrNull { it.id == supportId }?.let(::showChannel)
    }

    /** Drops a request in flight and the view; createView starts again. */
    fun release() {
        request?.dispose()
        request = null
        supportView = null
    }

    private fun openSupportChannel() {
        val channel = supportChannel
        if (channel != null) {
            ActionFactory.channelEntityAction(channel.entity).execute()
        } else {
            loadSupportChannel(open = true)
        }
    }

    private fun loadSupportChannel(open: Boolean) {
        request?.dispose()
        request = ApiManager.current().getTechSupportNumber()
            .map { EntityObject(EventMapper.current().parseEntityOutside("channel", it.data)) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ entity ->
                showChannel(Channel(entity))
                if (open) {
                    ActionFactory.channelEntityAction(entity).execute()
                }
            }, Timber::e)
    }

    private fun showChannel(channel: Channel) {
        supportChannel = channel
        supportView?.bind(channel)
    }

    companion object {
        private val instance by lazy { AgreementsAttacher() }

        /** The app's one tech support module. */
        fun current(): AgreementsAttacher = instance
    }
}
