/*
 * Builds list item components from ListItemModel data and looks up the conspect screen.
 * createComponent tries a resolved view factory before ExtendedComponentFactory,
 * createComponentForParent picks an item class by the model's type string, and queryConspectScreen
 * runs ScreenConspectQuery through RealmRepository.
 */
package app.core

import app.component2.Component
import app.component3.ExtendedComponentFactory
import app.events.items.BaseListItem
import app.events.items.DefaultListItem
import model.ListItemModel
import model.ScreenComponent
import repository.RealmRepository
import resolver.ViewFactoryResolver
import app.events.items.UserListItem

object ScreenComponentFactory {
    private fun createDefaultComponent(
        componentObject: ListItemModel, parentComponent: Component?
    ): BaseListItem {
        return ExtendedComponentFactory().createFromObj(componentObject, parentComponent)
    }

    /**
     * Creates a list item through the view factory registered for [componentObject],
     * falling back to the default component factory.
     */
    fun createComponent(
        componentObject: ListItemModel, parentComponent: Component?
    ): BaseListItem {
        // The default factory is used in two cases: no view factory resolves for the model, or the
        // resolved factory's createDefault returns null.
        return ViewFactoryResolver.resolve(componentObject)?.let {
                it.createDefault(componentObject, parentComponent)
                    ?: createDefaultComponent(componentObject, parentComponent)
            } ?: createDefaultComponent(componentObject, parentComponent)
    }

    fun createComponentForParent(
        componentObject: ListItemModel,
        parentComponent: Component
    ): BaseListItem {
        // Only type "user" gets a UserListItem; every other type, including unknown ones, gets a
        // DefaultListItem.
        return when (componentObject.type) {
            "user" -> UserListItem(componentObject, parentComponent)
            else -> DefaultListItem(componentObject, parentComponent)
        }
    }

    @JvmStatic
    fun queryConspectScreen(): ScreenComponent? {
        return RealmRepository.query(ScreenConspectQuery)
    }
}
