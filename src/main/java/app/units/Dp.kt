/*
 * Holds a dp length; toPx scales it by the display density and truncates the result, so 3 dp at
 * density 1.5 gives 4 px.
 */
package app.units

import android.content.Context
import android.util.TypedValue

/** A length in density-independent pixels. */
class Dp(val value: Float = 0f) {

    fun toPx(ctx: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.resources.displayMetrics).toInt()
}
