/*
 * Entity list screen that sets its root view's background to white once the view is created.
 */
package app.list

import android.graphics.Color
import android.view.View
import app.component2.Component
import model.ListItemModel

class PlainListComponent(obj: ListItemModel, parent: Component?) : EntityListComponent(obj, parent) {

    override fun onViewCreated(nv: View) {
        super.onViewCreated(nv)
        nv.setBackgroundColor(Color.WHITE)
    }
}
