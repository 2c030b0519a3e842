package host

import android.content.Context

/**
 * What a poll's answer UI is placed in: the context it is shown in and the host that redraws the
 * poll when an answer changes.
 */
interface PollParent {
    val context: Context

    fun getHost(): PollHost
}
