/*
 * Defines a user-picking screen. Its name comes from a string resource, and its content region
 * holds a search bar followed by a list of authorized users sorted by surname.
 */
package app.calendar4

import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import dsl.component
import dsl.region
import dsl.screenComponent
import dsl.setSort
import data.sorting.SortFactory
import model.ScreenComponent
import res.StringIds
import screen.layout.ScreenComponentBase

class UserListComponent(obj: ScreenComponent, screen: ScreenActivity) :
    ScreenComponentBase(obj, screen) {
    init {
        screenComponent {
            setAttribute(
                "name",
                screen.getString(StringIds.component_meeting_create_title_choose_users)
            )
            region("content") {
                component("searchBar")
                // The also steps run in order on the same list component: first sorting, then its
                // default filter if it has one, then the IS_FOR_CHANNEL value copied from the
                // screen's model.
                component("USER_LIST_PICK_AUTHORIZED").also {
                    it.setSort(
                        SortFactory.forField("surName")
                    )
                }.also {
                    it.defaultFilter()?.let { defaultFilter -> it.applyFilter(defaultFilter) }
                }.also {
                    it.setParam("IS_FOR_CHANNEL", obj.getString("IS_FOR_CHANNEL"))
                }
            }
        }
    }
}
