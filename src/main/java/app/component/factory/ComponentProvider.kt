package app.component.factory

import app.component2.Component
import model.ListItemModel

/**
 * Builds the component for a component model placed under [parent]; null when it builds none.
 */
fun interface ComponentProvider {

    fun create(obj: ListItemModel, parent: Component?): Component?
}
