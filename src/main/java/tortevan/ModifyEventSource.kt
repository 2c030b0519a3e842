/*
 * Declares a source of modify commands that can be observed.
 */
package tortevan

import io.reactivex.Observable

interface ModifyEventSource {
    fun observeModify(): Observable<ChannelModelModifyCommand>
}
