package app.component2

import model.ComponentModel

/**
 * A catalog entry: title and description.
 */
class CatalogComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
