package bindings

import android.content.Context
import androidx.databinding.ViewDataBinding

/**
 * The context of the binding's root view.
 */
fun contextOf(binding: ViewDataBinding): Context = binding.root.context
