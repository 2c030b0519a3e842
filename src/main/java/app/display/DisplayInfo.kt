package app.display

import android.content.Context

/**
 * The screen size in pixels, in the current orientation.
 */
object DisplayInfo {
    fun width(ctx: Context): Int = ctx.resources.displayMetrics.widthPixels

    fun height(ctx: Context): Int = ctx.resources.displayMetrics.heightPixels
}
