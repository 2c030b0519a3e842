/*
 * Relays posted modify commands to subscribers through a PublishSubject.
 */
package tortevan

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class ModifyEventRelay : ModifyEventSource {

    private val onModify = PublishSubject.create<ChannelModelModifyCommand>()

    /**
     * hide() keeps callers from casting back to the subject.
     */
    override fun observeModify(): Observable<ChannelModelModifyCommand> = onModify.hide()

    /**
     * Only subscribers already present receive a post.
     */
    fun post(command: ChannelModelModifyCommand) = onModify.onNext(command)
}
