/*
 * Builds a padded text view that lists an event's places and address, and keeps it in step with
 * the params set on it. setParams and createViewHolder may be called in either order. Each one
 * stores its part and then calls refresh, which fills the text only once a view exists.
 */
package app.eventinfo

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dimens.dpToPx
import model.EntityObject

/** Where an event takes place: its places by name and its address, one per line. */
class EventInfoView(private val context: Context) {

    class Options(val showPlaces: Boolean = true, val showAddress: Boolean = true)

    class Params(val entity: EntityObject, val options: Options)

    private var params: Params? = null
    private var text: TextView? = null

    fun setParams(params: Params) {
        this.params = params
        refresh()
    }

    fun createViewHolder(ctx: Context, group: ViewGroup?): Holder {
        val view = TextView(ctx)
        view.setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
        text = view
        refresh()
        return Holder(view)
    }

    private fun refresh() {
        val view = text ?: return
        val params = params
        // Each line is dropped when its option is off or when it is blank. For example, an event
        // with no places and showAddress false leaves no lines, so the view is hidden.
        val lines = if (params == null) emptyList() else listOfNotNull(
            params.entity.related("place").joinToString(", ") { it.getTitle() }
                .takeIf { params.options.showPlaces },
            params.entity.getString("address").takeIf { params.options.showAddress }
        ).filter { it.isNotBlank() }
        view.text = lines.joinToString("\n")
        view.visibility = if (lines.isEmpty()) View.GONE else View.VISIBLE
    }

    class Holder(private val view: View) {
        fun getView(): View = view
    }

    companion object {
        fun params(entity: EntityObject, options: Options): Params = Params(entity, options)

        fun defaultOptions(): Options = Options()
    }
}
