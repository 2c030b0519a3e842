package biz.i20.fire_android.widget.firegram

import android.content.res.Resources
import android.content.res.TypedArray
import androidx.annotation.DimenRes
import androidx.annotation.StyleableRes
import keyboard.KeyboardHelper

/** The dimension at [index] of [array], in pixels, or the [defaultRes] dimension when it is not set. */
internal fun KeyboardHelper.getDimension(
    array: TypedArray,
    resources: Resources,
    @StyleableRes index: Int,
    @DimenRes defaultRes: Int
): Float = array.getDimension(index, resources.getDimension(defaultRes))
