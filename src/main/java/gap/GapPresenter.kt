package gap

import android.content.Context
import android.view.View
import android.view.ViewGroup

/** Content shown over the act video, in the gap the player leaves (e.g. while nothing plays). */
interface GapPresenter {
    fun createView(context: Context, parent: ViewGroup): View
}
