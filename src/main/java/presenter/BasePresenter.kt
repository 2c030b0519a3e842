package presenter

import android.os.Bundle
import app.component2.Component
import app.component3.ComponentFactory
import app.component3.ExtendedComponentFactory
import event.ViewEvent
import model.EntityObject
import push.PushController

/**
 * Keeps the row components of a list screen: builds them from entities with [componentFactory]
 * and passes the screen's lifecycle calls, events and pushes on to them. [VH] is the screen's
 * view holder type, which subclasses bind to.
 */
open class BasePresenter<T : Component, VH>(
    private val owner: Component,
    private val componentFactory: (List<EntityObject>) -> List<T>
) {

    private val itemFactory: ComponentFactory = ExtendedComponentFactory()

    /** The rows shown now, in display order. */
    val components: MutableList<T> = mutableListOf()

    val activity get() = owner.activity

    /** The factory that builds a row for one list model. */
    fun getItemFactory(): ComponentFactory = itemFactory

    fun turnIntoComponents(entities: List<EntityObject>): List<T> = componentFactory(entities)

    /** Replaces the rows; rows that are not kept end their subscriptions. */
    fun assignComponents(newComponents: List<T>) {
        val dropped = components.filter { old -> newComponents.none { it === old } }
        components.clear()
        components.addAll(newComponents)
        dropped.forEach(Component::onDispose)
    }

    /** True while any row is busy. */
    open fun hasVisibleChildren(): Boolean = components.any(Component::isBusy)

    /** Another page is asked for only while no row is busy. */
    open fun canLoadMore(): Boolean = !hasVisibleChildren()

    /** Every row sees the push; true if one used it. */
    open fun consumePush(pushController: PushController): Boolean =
        components.map { it.handlePush(pushController) }.any { it }

    fun handlePush(pushController: PushController): Boolean = consumePush(pushController)

    open fun saveState(bundle: Bundle) {
        components.forEach { it.onSaveInstanceState(bundle) }
    }

    open fun onRestoreState(bundle: Bundle?) {
        components.forEach { it.onCreate(bundle) }
    }

    open fun onStart() {
        components.forEach(Component::onRestart)
    }

    open fun onResume() {
        components.forEach(Component::onResume)
    }

    open fun onPause() {
        components.forEach(Component::onPause)
    }

    open fun onStop() {
        components.forEach(Component::onStop)
    }

    open fun onEvent(eventObject: ViewEvent) {
        components.forEach { it.onEvent(eventObject) }
    }
}
