package tortevan

import io.reactivex.Observable

class ModifyEventRelay : ModifyEventSource {

    private val onModify = i40.c_2.create<ChannelModelModifyCommand>()

    /**
     * hide() stops subscribers from casting back to the subject to post.
     */
    override fun observeModify(): Observable<ChannelModelModifyCommand> = onModify.hide()

    fun post(command: ChannelModelModifyCommand) = onModify.d(command)
}
