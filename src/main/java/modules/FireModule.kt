/*
 * Creates the full-width fire count row and keeps a FireHolder over it; holder stays null until
 * createView runs, and each call replaces it.
 */
package modules

import android.view.View
import android.view.ViewGroup
import fire.FireCountView
import fire.FireHolder

class FireModule : Module {

    var holder: FireHolder? = null
        private set

    override fun createView(parent: ViewGroup): View {
        val view = FireCountView(parent.context)
        // 16 dp in pixels; top and bottom get half.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding / 2, padding, padding / 2)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        holder = FireHolder(view)
        return view
    }
}
