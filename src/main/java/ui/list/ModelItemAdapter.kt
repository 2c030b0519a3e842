package ui.list

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.component2.Component
import p1.a_2

class ModelItemAdapter(model: Component) : a_2<Component, ModelItemViewHolder>(model) {
    /**
     * Drawn once per adapter instance and lies in 0..999999, so c() keeps returning the same value
     * for the lifetime of this adapter.
     */
    private val randomId: Int = (Math.random() * 1000000).toInt()

    override fun z(): Int {
        return 0
    }

    override fun A(v: View): ModelItemViewHolder {
        return ModelItemViewHolder(v)
    }

    override fun c(): Int {
        return randomId
    }

    override fun x(ctx: Context, group: ViewGroup?): View {
        return B().createView(ctx, group)
    }

    override fun s(holder: ModelItemViewHolder, payloads: List<Any>) {
        // super.s runs before the item view is bound.
        super.s(holder, payloads)
        B().bindView(holder.itemView)
    }
}
