package app.navigation

import model.ComponentModel
import presenter.factory.ViewFactory

/**
 * The view factories registered per component type. A registered factory builds the component
 * (or screen) in place of the factories' type switch; unregistered types resolve to null.
 */
object NavigationViewResolver {

    private val factories = mutableMapOf<String, (ComponentModel<*, *>) -> ViewFactory>()

    fun register(type: String, factory: (ComponentModel<*, *>) -> ViewFactory) {
        factories[type] = factory
    }

    fun resolveFactory(obj: ComponentModel<*, *>): ViewFactory? = factories[obj.type]?.invoke(obj)
}
