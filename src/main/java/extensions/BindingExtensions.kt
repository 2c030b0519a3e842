package extensions

import android.content.Context
import androidx.databinding.ViewDataBinding

/** The context of the binding's root view. */
val ViewDataBinding.contextOf: Context
    get() = root.context

/** The context of the binding's root view. */
val ViewDataBinding.context: Context
    get() = root.context
