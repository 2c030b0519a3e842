package app.place.ui

import android.view.View
import app.component2.BaseComponent
import app.zalvero.ViewUtils
import model.EntityObject

/** The place this component shows: its model's entity. */
internal val BaseComponent.placeData: EntityObject
    get() = model().entity()

/** Hides the view with GONE, or shows it. */
internal fun ViewUtils.setHidden(view: View, hidden: Boolean) {
    view.visibility = if (hidden) View.GONE else View.VISIBLE
}
