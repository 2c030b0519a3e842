package app.profile2

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.databinding.g_2
import q00.a_2
import resources.BR

abstract class BindingItem<Binding : ViewDataBinding> : a_2<BindingViewHolder<Binding>>() {

    open fun bind(binding: Binding, payloads: List<Any>) {
        // Exposes this item to the layout as BR.item; overrides should call super to keep it set.
        binding.setVariable(BR.item, this)
    }

    override fun A(v: View): BindingViewHolder<Binding> {
        // The cast is unchecked, so a layout whose binding is another type fails only when used.
        val binding = g_2.a(v) as Binding
        return BindingViewHolder(binding)
    }

    override fun s(holder: BindingViewHolder<Binding>, payloads: List<Any>) {
        // The superclass step runs before bind.
        super.s(holder, payloads)
        bind(holder.binding, payloads)
    }

    override fun c(): Int {
        return z()
    }
}
