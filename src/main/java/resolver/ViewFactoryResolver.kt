package resolver

import app.component2.Component
import app.events.items.BaseListItem
import app.navigation.NavigationViewResolver
import model.ListItemModel
import presenter.factory.ViewFactory

/** Finds the list-row factory of an item from the view factory registered for its type. */
object ViewFactoryResolver {

    /** Builds rows as the view factory's cards. */
    class RowFactory(private val factory: ViewFactory) {
        fun createDefault(obj: ListItemModel, parent: Component?): BaseListItem? = factory.createCard(obj, parent)
    }

    fun resolve(obj: ListItemModel): RowFactory? = NavigationViewResolver.resolveFactory(obj)?.let(::RowFactory)
}
