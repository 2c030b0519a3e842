package sponsors

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Sponsors, as an entity list.
 */
class SponsorListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
