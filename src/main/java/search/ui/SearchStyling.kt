package search.ui

import android.view.View
import androidx.core.graphics.ColorUtils
import app.zalvero.ViewStyler
import kotlin.math.roundToInt

/** [color] with its alpha set to [alpha], from 0 (clear) to 1 (opaque). */
internal fun ViewStyler.withAlpha(color: Int, alpha: Float): Int =
    ColorUtils.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).roundToInt())

/** Tints the background of each of [views] with [color]; views without a background are skipped. */
internal fun ViewStyler.setBackgroundAll(color: Int, vararg views: View) {
    views.forEach { ViewStyler.ViewTintBinder.setBackgroundTint(it, color) }
}
