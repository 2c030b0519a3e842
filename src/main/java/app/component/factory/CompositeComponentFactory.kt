package app.component.factory

import app.component2.BaseComponent
import app.component2.Component
import model.ListItemModel

object CompositeComponentFactory : ComponentProvider {
    private val factories : MutableList<ComponentProvider> = mutableListOf()

    override fun create(obj: ListItemModel, parent: Component?): Component? {

        // Every registered factory is called in registration order; the first one's result is
        // returned even when null, and null when none are registered.
        val components = factories.map {
            it.create(obj, parent)
        }

        return components.firstOrNull()
    }

    fun addFactory(factory: ComponentProvider) {
        factories.add(factory)
    }

}
