package app.model

import android.content.Context
import android.graphics.Point
import keyboard.KeyboardHelper

/** The size of the screen, in pixels. */
internal fun KeyboardHelper.screenSize(context: Context): Point {
    val metrics = context.resources.displayMetrics
    return Point(metrics.widthPixels, metrics.heightPixels)
}
