/*
 * View holder base that routes logging to a private LogDelegate and reads context and enabled
 * state through a ViewStateHelper on the holder's view. It relays pause and resume to
 * LifecycleHooks, which hide and show content progress.
 */
package app.ui.base

import android.content.Context
import android.view.View
import recycler.BaseHolder
import views.ViewStateHelper

open class BaseViewHolder(view: View?) : BaseHolder(view), AlertSink {

    private val log = LogDelegate()
    private val lifecycleHooks = LifecycleHooks()
    private val viewState = ViewStateHelper(view)
    open val context: Context
        get() = viewState.context()
    
    override fun logError(codeRes: Int, tag: String?) {
        log.logError(codeRes, tag)
    }

    open fun onPause() {
        lifecycleHooks.onPause()
    }

    override fun logDebug(s: CharSequence?, tag: String?) {
        log.logDebug(s, tag)
    }

    override fun logException(e: Throwable?, tag: String?) {
        log.logException(e, tag)
    }

    /**
     * Has no backing field; both reads and writes go straight to viewState.
     */
    open var isEnabled: Boolean
        get() = viewState.isEnabled()
        set(enabled) {
            viewState.setEnabled(enabled)
        }

    open fun onResume() {
        lifecycleHooks.onResume()
    }
}
