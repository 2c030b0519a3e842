package fire

import app.component2.Component
import app.component2.EntityInfoComponent
import app.ticket.Broadcast
import model.ListItemModel

/**
 * A broadcast's fire tab, built with the broadcast's component as its parent: the broadcast's
 * title and description.
 */
class FireTabFragment(model: ListItemModel, parent: Component?) : EntityInfoComponent(model, parent) {

    companion object {
        /** The fire tab's model: the broadcast's entity, typed as the translation fire component. */
        fun createModel(translation: Broadcast): ListItemModel =
            ListItemModel(translation.entity).apply { tag = "TRANSLATION_FIRE" }
    }
}
