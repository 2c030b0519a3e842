package app.events

import app.data.Place
import model.ListItemModel

/** The events held at a place, as the place screen's events tab. */
object EventListComponent {

    /** The model of the tab: the place, shown by the place-events component. */
    fun createModel(place: Place): ListItemModel =
        ListItemModel(place).apply {
            setComponentType("PLACE_EVENTS_SECTION_COMPONENT")
        }
}
