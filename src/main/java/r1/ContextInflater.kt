package r1

import android.content.Context
import android.view.LayoutInflater

/** The layout inflater for this context. */
val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

/** The layout inflater for this context; the same as [inflater]. */
val Context.inflaterOf: LayoutInflater
    get() = LayoutInflater.from(this)
