/*
 * A theme color read from JSON as a hex string with an optional alpha fraction.
 */
package theme

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.google.gson.annotations.SerializedName

data class ThemeColor(
    @SerializedName("HEX") val hex: String,
    @SerializedName("alpha") val alpha: Float? = null,
) {
    /**
     * Alpha 0.5 gives 127; a null alpha keeps it opaque at 255.
     */
    fun toArgb() =
        ColorUtils.setAlphaComponent(Color.parseColor(hex), (255 * (alpha ?: 1f)).toInt())

    override fun toString() = listOfNotNull(hex, alpha).joinToString(", ")
}
