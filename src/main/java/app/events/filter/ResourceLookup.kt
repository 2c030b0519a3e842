package app.events.filter

import android.content.Context
import app.zalvero.JsonConverter

/**
 * Finds the app's resources by name; 0 when there is none by that name.
 */
object ResourceLookup {

    fun resolveId(ctx: Context, type: String, name: String): Int =
        JsonConverter.getResourceId(ctx, type, name)

    fun resolveDrawable(ctx: Context, name: String): Int = JsonConverter.getDrawableResourceId(ctx, name)
}
