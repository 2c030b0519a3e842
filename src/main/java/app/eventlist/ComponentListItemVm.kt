/*
 * A list screen that differs from BaseListScreen only by inflating the component_list_wrap layout.
 */
package app.eventlist

import app.R
import app.component2.Component
import model.ListItemModel

open class ComponentListItemVm(obj: ListItemModel, component: Component) : BaseListScreen(obj, component) {

    override fun getLayoutId(): Int {
        return R.layout.component_list_wrap
    }

}
