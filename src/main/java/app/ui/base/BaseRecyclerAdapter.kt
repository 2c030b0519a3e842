/*
 * Recycler adapter base that hands its holder factory to AgreementsAttacher and sends all logging
 * through its own LogDelegate, which posts the messages to AlertBus.
 */
package app.ui.base

import recycler.AgreementsAttacher
import holders.ViewHolderFactory as HolderFactory
import event.ViewEvent

abstract class BaseRecyclerAdapter<VH : BaseViewHolder>(factory: HolderFactory<VH>?) : AgreementsAttacher<VH>(factory), AlertSink {

    private val log = LogDelegate()
    
    override fun logError(codeRes: Int, tag: String?) {
        log.logError(codeRes, tag)
    }

    override fun logDebug(s: CharSequence?, tag: String?) {
        log.logDebug(s, tag)
    }

    override fun logException(e: Throwable?, tag: String?) {
        log.logException(e, tag)
    }

    /**
     * Does nothing by default; subclasses override it to react to view events.
     */
    open fun onEvent(eventObject: ViewEvent) {}

    open fun logWarningCode(messageRes: Int) {
        log.logWarningCode(messageRes)
    }

    open fun logWarning(s: CharSequence?) {
        log.logWarning(s)
    }
    
}
