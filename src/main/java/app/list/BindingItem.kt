package app.list

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.items.ModelAbstractItem

/**
 * A list item over [model] whose holder subclasses build from the item's data-binding layout; the
 * item's view type is its layout.
 */
abstract class BindingItem<Model, VH : RecyclerView.ViewHolder>(model: Model) :
    ModelAbstractItem<Model, VH>(model) {

    override val type: Int
        get() = layoutRes
}
