package components

import app.component2.Component
import model.ComponentModel
import model.ListItemModel

/** A component that shows one list item model, its [viewObject]. */
open class ViewComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    val viewObject: ListItemModel
        get() = component
}
