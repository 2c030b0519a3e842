/*
 * Holds the latest snippet data and one view created on demand, and routes the view's clicks to
 * the callbacks given at construction. createView does not apply stored data, so bind must come
 * after it for the view to show that data.
 */
package app.geomap

import android.content.Context
import android.view.ViewGroup
import app.place.PhoneInfo

class SnippetController(
    private val onClick: (SnippetInfo) -> Unit,
    val onPhoneClick: (PhoneInfo) -> Unit
) {

    private var info: SnippetInfo? = null
    var view: GeoSnippetView? = null

    fun bind(model: SnippetInfo) {
        this.info = model
        view?.bind(model)
    }

    fun createView(ctx: Context, group: ViewGroup?): GeoSnippetView {
        var view = view
        if(view == null) {
            // The view is built once and then reused, so ctx and group on later calls are ignored.
            view = GeoSnippetView.FACTORY.create(ctx, group).apply {
                onSubstrateClick = this@SnippetController::onClick
                // Qualified because inside apply, the bare name onPhoneClick refers to the view's
                // own property.
                onPhoneClick = {
                    this@SnippetController.onPhoneClick(it)
                }
            }
            this.view = view
        }
        return view
    }

    /**
     * Throws if the view is clicked before any bind has supplied data.
     */
    private fun onClick() {
        val clickInfo = info
        if (clickInfo == null) {
            throw RuntimeException("Clicked on snippet without info")
        } else {
            onClick(clickInfo)
        }
    }

}
