package app.graphics

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * A light grey rounded rectangle shown while an image loads.
 */
class RoundedPlaceholderBackgroundDrawable(context: Context) : GradientDrawable() {

    init {
        cornerRadius = 8 * context.resources.displayMetrics.density
        setColor(Color.rgb(0xE0, 0xE0, 0xE0))
    }
}
