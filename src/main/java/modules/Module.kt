package modules

import android.view.View
import android.view.ViewGroup

/** One row of the act screen's list under the video. */
interface Module {
    fun createView(parent: ViewGroup): View
}
