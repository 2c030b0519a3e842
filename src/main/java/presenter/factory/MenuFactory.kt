/*
 * Overrides all three ViewFactory hooks. A menu model becomes a MenuComponent for layout-screen
 * and gallery hosts, a MenuCard in list screens, and a MenuScreenComponent on the screen-activity
 * fallback path. ViewFactory.wrap picks among them by the host's type.
 */
package presenter.factory

import app.component2.Component
import app.component2.ComponentOwner
import app.component2.MenuComponent
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import app.component2.MenuScreenComponent
import model.ComponentModel
import model.ListItemModel
import model.ScreenComponent
import app.events.items.BaseListItem
import screen.layout.ScreenComponentBase
import menu.MenuCard

class MenuFactory(obj: ComponentModel<*, *>) : ViewFactory(obj) {

    override fun createView(obj: ComponentModel<*, *>, component: Component?): ComponentOwner? {
        return  MenuComponent(obj,component)
    }

    override fun createCard(obj: ListItemModel, component: Component?): BaseListItem? {
        return MenuCard(obj,component)
    }

    override fun createItem(obj: ScreenComponent, screen: ScreenActivity): ScreenComponentBase {
        return MenuScreenComponent(obj,screen)

    }


}
