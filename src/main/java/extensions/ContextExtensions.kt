package extensions

import android.content.Context
import android.view.LayoutInflater

/** The layout inflater for this context. */
val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)
