/*
 * Gives every list-screen host a DefaultListItem card. All other ViewFactory hooks keep their base
 * defaults.
 */
package presenter.factory

import app.component2.Component
import app.events.items.BaseListItem
import app.events.items.DefaultListItem
import model.ComponentModel
import model.ListItemModel

class CardFactory(obj: ComponentModel<*, *>) : ViewFactory(obj) {

    override fun createCard(obj: ListItemModel, component: Component?): BaseListItem? {
        return DefaultListItem(obj,component)
    }

}
