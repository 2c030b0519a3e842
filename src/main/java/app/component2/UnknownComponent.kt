/*
 * Stands in for a component whose type is not recognized. It inflates a fixed layout and logs the
 * model's id and type twice through Timber, once wrapped in an exception for a stack trace.
 * Zero-size layout params keep it from taking space. Factory builds one with an empty
 * ListItemModel and no parent.
 */
package app.component2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import model.ComponentModel
import model.ListItemModel
import res.R
import timber.log.Timber

class UnknownComponent(obj: ComponentModel<*, *>, parent: Component?) :
    BaseComponent(obj, parent) {

    override fun createView(ctx: Context, group: ViewGroup?): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.component_unknown, group, false)
        val id = getComponentObject().id
        val type = getComponentObject().type
        Timber.e(RuntimeException("Unknown component: id = $id, type = $type"))
        view.layoutParams = ViewGroup.LayoutParams(0, 0)
        Timber.e("Unknown component: id = %d, type = %s", id, type)
        return view
    }

    companion object Factory {

        fun createUnknown(): UnknownComponent {
            return UnknownComponent(createEmptyObject(), null)
        }

        fun createEmptyObject(): ListItemModel {
            return ListItemModel()
        }

    }
}
