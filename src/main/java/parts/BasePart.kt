package parts

import android.content.Context
import android.view.ViewGroup

/**
 * One part of an entity screen: it keeps its data [D] and shows it in its view [V] once
 * [inflate] has created the view. Data set before that is shown when the view is created.
 */
abstract class BasePart<D, V : PartView> {

    var partView: V? = null
        private set

    var data: D? = null
        private set

    abstract fun createView(ctx: Context, group: ViewGroup?): V

    fun inflate(ctx: Context, group: ViewGroup?): V {
        val v = createView(ctx, group)
        partView = v
        data?.let { setData(it) }
        return v
    }

    open fun setData(data: D) {
        saveData(data)
    }

    fun saveData(data: D) {
        this.data = data
    }

    fun requireView(): V = partView ?: throw IllegalStateException("The part's view is not created yet")
}
