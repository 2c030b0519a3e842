package app.gallery

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Gallery entries, as an entity list.
 */
class GalleryComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
