package engine.component.channel.workshop.mode.managementbuttons

import app.channel.ChannelRequest
import app.zalvero.api.ApiManager
import io.reactivex.Single
import res.StringIds
import ui.detail.ArchivedDetailView

/**
 * The buttons of an existing channel: save sends the name to the channel and is pressable only
 * when the settings differ from those the workshop opened with.
 */
class ArchivedButtonsBinder(private val detail: ArchivedDetailView) : ButtonsBinder(detail) {

    override val positiveText: Int
        get() = StringIds.channel_workshop_save

    override val successText: Int
        get() = StringIds.channel_workshop_saved

    override fun canSubmit(): Boolean =
        super.canSubmit() && detail.currentModel != detail.originalModel

    override fun request(api: ApiManager, request: ChannelRequest): Single<*> =
        api.updateChannel(detail.parent.model().entity().id, request)
}
