/*
 * Builds the act screen's timeline row and keeps a holder on it, so other code can reach the row's
 * view.
 */
package modules

import android.view.View
import android.view.ViewGroup
import timeline.TimelineHolder
import timeline.TimelineView

class TimelineModule : Module {

    var holder: TimelineHolder? = null
        private set

    override fun createView(parent: ViewGroup): View {
        val view = TimelineView(parent.context)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Replaced on each call, so it wraps the newest view; it is null before the first call.
        holder = TimelineHolder(view)
        return view
    }
}
