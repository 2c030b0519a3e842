/*
 * Synopsis list screen whose rows all come from ScreenComponentFactory, which gets each item and
 * this screen as parent; a null parentScreen throws at construction because of the !! assertion.
 */
package app.feed

import app.component2.Component
import app.component2.SynopsisListFragment
import app.core.ScreenComponentFactory
import app.events.items.BaseListItem
import model.ListItemModel

/**
 * Generic synoptic list screen that delegates item creation to [ScreenComponentFactory].
 */
class ItemListScreen(obj: ListItemModel, parentScreen: Component?) :
    SynopsisListFragment(obj, parentScreen!!) {

    override fun createItemViewModel(itemObj: ListItemModel): BaseListItem {
        return ScreenComponentFactory.createComponentForParent(itemObj, this)
    }
}
