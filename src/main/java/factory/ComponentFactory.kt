package factory

import app.component2.Component
import model.ListItemModel

/**
 * Makes components through the app's component factory, keeping only those of the type asked for.
 */
object ComponentFactory {

    @PublishedApi
    internal val provider = app.component.factory.ComponentFactory()

    /** Null when the item's component is not a [T]. */
    inline fun <reified T : Component> create(item: ListItemModel, parent: Component?): T? =
        provider.create(item, parent) as? T
}
