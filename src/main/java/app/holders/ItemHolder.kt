package app.holders

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder of one list row. The row's data binding is looked up on [root], or bound to it on
 * first use when the row view was inflated without one.
 */
open class ItemHolder(val root: View) : RecyclerView.ViewHolder(root) {

    /** The row's binding, or null when the row layout is not a data-binding layout. */
    val viewBinding: ViewDataBinding?
        get() = DataBindingUtil.getBinding(root) ?: runCatching { DataBindingUtil.bind<ViewDataBinding>(root) }.getOrNull()

    /** The row's binding, or null when the row layout is not a data-binding layout. */
    val dataBinding: ViewDataBinding?
        get() = viewBinding

    /** The row's binding as [T]; throws when the row has no binding of that type. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding(): T =
        viewBinding as? T ?: throw IllegalStateException("The row view has no data binding")

    /** The row's binding; throws when the row has none. */
    fun binding(): ViewDataBinding = getBinding()

    /** The row's binding; throws when the row has none. */
    val binding: ViewDataBinding
        @JvmName("bindingValue") get() = getBinding()
}
