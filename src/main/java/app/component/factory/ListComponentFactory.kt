/*
 * Chooses the component for items of type list, and every branch returns a BaseListScreen. Inside
 * a plain or Saas menu screen's region, every list becomes an EntityListComponent whatever its
 * flags. Elsewhere, the first set flag among isCurrentEvents, isPollList, isNewsList and
 * isPosterList decides. Failing those, typeOfGrouping user or alphabet yields
 * SynopsisListFragment, and any other value yields the base list screen.
 */
package app.component.factory

import app.component2.Component
import app.component2.MenuScreenComponent
import app.component2.SynopsisListFragment
import app.eventlist.BaseListScreen
import app.eventlist.CurrentEventsListNoData
import app.feed.NewsListFragment
import app.instancelist.SaasMenuComponent
import app.list.EntityListComponent
import component.RegionComponent
import model.ListItemModel
import posters.PosterListScreen
import votelist.VoteListComponent

object ListComponentFactory {

    fun create(obj: ListItemModel, parent: Component?): BaseListScreen {

        val owner = RegionComponent.ownerOf(parent)
        return if (owner is MenuScreenComponent || owner is SaasMenuComponent) {
            EntityListComponent(obj, parent)
        } else
            when {
                // Flags are tested in this order, so an item with both isPollList and isNewsList
                // becomes a VoteListComponent. The news and grouped-synopsis branches need a
                // non-null parent.
                obj.flag("isCurrentEvents") -> CurrentEventsListNoData(obj, parent)
                obj.flag("isPollList") -> VoteListComponent(obj, parent)
                obj.flag("isNewsList") -> NewsListFragment(obj, parent!!)
                obj.flag("isPosterList") -> PosterListScreen(obj, parent)
                else -> {
                    val typeOfGrouping = obj.getParam("typeOfGrouping")
                    when (typeOfGrouping) {
                        "user",
                        "alphabet" -> SynopsisListFragment(obj, parent!!)

                        else -> BaseListScreen(obj, parent)
                    }
                }
            }
    }
}
