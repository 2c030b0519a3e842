package bindingutils

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding

object InflaterProvider {
    /** The context of the binding's root view. */
    fun getContext(binding: ViewDataBinding): Context = binding.root.context

    fun inflater(context: Context): LayoutInflater = LayoutInflater.from(context)
}
