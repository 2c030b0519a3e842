package ui.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import com.mikepenz.fastadapter.items.ModelAbstractItem

class ModelItemAdapter(model: Component) : ModelAbstractItem<Component, ModelItemViewHolder>(model) {
    /**
     * Drawn once per adapter instance and lies in 0..999999, so type keeps returning the same value
     * for the lifetime of this adapter.
     */
    private val randomId: Int = (Math.random() * 1000000).toInt()

    override val layoutRes: Int get() {
        return 0
    }

    override fun getViewHolder(v: View): ModelItemViewHolder {
        return ModelItemViewHolder(v)
    }

    override val type: Int get() {
        return randomId
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        return model.createView(ctx, group)
    }

    override fun bindView(holder: ModelItemViewHolder, payloads: List<Any>) {
        // super.bindView runs before the item view is bound.
        super.bindView(holder, payloads)
        model.bindView(holder.itemView)
    }
}
