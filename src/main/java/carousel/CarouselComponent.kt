package carousel

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Carousel entries, as an entity list.
 */
class CarouselComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
