/*
 * Base for FastAdapter items drawn through data binding. getViewHolder binds the view given to it,
 * and each bindView runs the adapter's own binding before bind, which by default puts the item
 * into the layout's item variable.
 */
package app.profile2

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.mikepenz.fastadapter.items.AbstractItem
import resources.BR

abstract class BindingItem<Binding : ViewDataBinding> : AbstractItem<BindingViewHolder<Binding>>() {

    open fun bind(binding: Binding, payloads: List<Any>) {
        binding.setVariable(BR.item, this)
    }

    override fun getViewHolder(v: View): BindingViewHolder<Binding> {
        val binding = DataBindingUtil.bind<Binding>(v) as Binding
        return BindingViewHolder(binding)
    }

    override fun bindView(holder: BindingViewHolder<Binding>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        bind(holder.binding, payloads)
    }

    /**
     * The layout id doubles as the view type, so items sharing a layout share holders.
     */
    override val type: Int get() {
        return layoutRes
    }
}
