/*
 * Wraps the component's model in PlaceData once, at construction. Each time a view is created, it
 * inflates the place row and fills the title, passes the address to setTextOrHide, and has the
 * badge helper load a badge for the place's program id.
 */
package placeview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.component2.Component
import app.component2.ComponentOwner
import model.ComponentModel
import places.PlaceData
import program.ui.ProgramBadgeHelper
import res.LayoutIds
import res.ViewIds
import views.setTextOrHide

/** A place shown inside a screen layout: its program badge, title and address. */
class PlaceComponent(obj: ComponentModel<*, *>, parent: Component?) : ComponentOwner(obj, parent) {

    private val place = PlaceData(model)

    override fun onCreateView(ctx: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(ctx).inflate(LayoutIds.item_place, group, false)
        view.findViewById<TextView>(ViewIds.title).text = place.title
        view.findViewById<TextView>(ViewIds.address).setTextOrHide(place.address)
        // The program id may be null; it is handed to the badge helper unchanged.
        ProgramBadgeHelper.loadBadge(place.programId, view.findViewById<ImageView>(ViewIds.badge))
        return view
    }
}
