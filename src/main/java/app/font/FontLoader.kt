package app.font

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Loads font resources. */
object FontLoader {

    /** The font with this resource id; null for id 0 or when the font cannot be loaded. */
    fun load(ctx: Context, fontRes: Int): Typeface? {
        if (fontRes == 0) return null
        return try {
            ResourcesCompat.getFont(ctx, fontRes)
        } catch (e: Exception) {
            null
        }
    }
}
