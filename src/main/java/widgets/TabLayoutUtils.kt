package widgets

import android.view.View
import com.google.android.material.tabs.TabLayout

object TabLayoutUtils {

    /** Shows the tab strip, or removes it from the layout. */
    fun setTabsVisible(tabLayout: TabLayout, visible: Boolean) {
        tabLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
