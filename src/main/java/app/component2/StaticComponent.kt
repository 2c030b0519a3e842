package app.component2

import model.ComponentModel

/**
 * Static text content (types "static" and "text").
 */
class StaticComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
