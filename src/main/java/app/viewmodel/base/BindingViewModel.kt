package app.viewmodel.base

import androidx.databinding.ViewDataBinding

/** The model of one data-binding layout: [model] and the binding it is bound to, if any. */
abstract class BindingViewModel<Model, Binding : ViewDataBinding>(var model: Model?) {

    var binding: Binding? = null
        private set

    open fun bind(binding: Binding) {
        this.binding = binding
    }

    open fun unbind() {
        binding = null
    }
}
