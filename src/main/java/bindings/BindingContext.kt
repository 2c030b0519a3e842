package bindings

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding

/**
 * The context of the binding's root view.
 */
fun contextOf(binding: ViewDataBinding): Context = binding.root.context

/** The layout inflater of the binding's context. */
fun inflaterOf(binding: ViewDataBinding): LayoutInflater = LayoutInflater.from(contextOf(binding))
