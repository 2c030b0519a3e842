package app.slides

import android.content.Context
import java.io.File

/**
 * The slides of one [type]: slide n is the downloaded file "slides/<key>/<n>.png" in the app's
 * files when there is one, else the bundled drawable "slide_<key>_<n>".
 */
class SlideSource(private val context: Context, private val type: SlideType) {

    /** The downloaded file of slide [slideNum], or null when it was not downloaded. */
    fun getFile(slideNum: Int): File? =
        File(context.filesDir, "slides/${type.key}/$slideNum.png").takeIf { it.isFile }

    /** The bundled drawable of slide [slideNum], or 0 when the app has none. */
    fun getResId(slideNum: Int): Int =
        context.resources.getIdentifier("slide_${type.key}_$slideNum", "drawable", context.packageName)
}
