package util.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** Inflates [layout] with [parent]'s layout params, not attached to it. */
fun Context.inflate(layout: Int, parent: ViewGroup?): View =
    LayoutInflater.from(this).inflate(layout, parent, false)
