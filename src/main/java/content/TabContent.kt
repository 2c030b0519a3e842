package content

import androidx.fragment.app.Fragment
import app.component2.BaseComponent
import app.fragment.ComponentFragment
import model.ListItemModel

/** What a tab shows: the fragment made for its page. */
class TabContent private constructor(val fragment: Fragment) {

    companion object {
        fun fromFragment(fragment: Fragment): TabContent = TabContent(fragment)

        /** A page showing the component built for [model]. */
        fun fromFragment(model: ListItemModel): TabContent = TabContent(ComponentFragment.newInstance(model))

        /** A page showing [component], already built with its parent. */
        fun fromTabFragment(component: BaseComponent): TabContent =
            TabContent(ComponentFragment.newInstance(component))
    }
}
