package app.utils

import android.content.Context
import androidx.databinding.ViewDataBinding

/** The context of the binding's root view. */
fun ViewDataBinding.context(): Context = root.context
