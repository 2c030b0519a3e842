package app.gallery

import app.component2.Component
import app.list.EntityListComponent
import model.ListItemModel

/**
 * Gallery assets, as an entity list.
 */
class AssetGalleryComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent)
