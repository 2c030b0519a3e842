package app.component.factory

import app.component2.BaseComponent
import app.component2.Component
import model.ListItemModel

object CompositeComponentFactory : ComponentProvider {
    private val factories : MutableList<ComponentProvider> = mutableListOf()

    override fun create(obj: ListItemModel, parent: Component?): Component? {

        // Registered factories are tried in registration order; the first non-null result is
        // returned, and null when no factory handles the item.
        val components = factories.asSequence().map {
            it.create(obj, parent)
        }

        return components.firstOrNull { it != null }
    }

    fun addFactory(factory: ComponentProvider) {
        factories.add(factory)
    }

}
