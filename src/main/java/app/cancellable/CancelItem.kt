package app.cancellable

import android.view.View
import androidx.databinding.DataBindingUtil
import app.R
import com.mikepenz.fastadapter.items.ModelAbstractItem
import databinding.ItemCancellableBinding

/** A pending task's row; a click hook on its cancel button gets the task's [model]. */
class CancelItem(model: CancelModel) : ModelAbstractItem<CancelModel, CancelViewHolder>(model) {

    override val layoutRes: Int
        get() = R.layout.item_cancellable

    override val type: Int
        get() = R.layout.item_cancellable

    override fun getViewHolder(v: View): CancelViewHolder =
        CancelViewHolder(DataBindingUtil.bind<ItemCancellableBinding>(v)!!)

    override fun bindView(holder: CancelViewHolder, payloads: List<Any>) {
        super.bindView(holder, payloads)
        holder.bind(model)
    }
}
