/*
 * A PickResult holding picked images, each as an optional File and an optional Uri.
 */
package app.media3

import android.net.Uri
import java.io.File

class ImageFilesResult(val results: List<ImageFileResult>) : PickResult() {

    data class ImageFileResult(
            val file: File? = null,
            val uri: Uri? = null
    )

    /**
     * Throws if results is empty or if the first entry's uri is null.
     */
    val firstUri: Uri
        get() = results.first().uri!!
}
