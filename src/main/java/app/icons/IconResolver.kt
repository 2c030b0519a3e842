package app.icons

import android.content.Context
import app.gallery.ImageStore
import app.zalvero.JsonConverter
import model.Image

/**
 * Finds the drawable of an icon; 0 when the app has none.
 */
object IconResolver {

    /** The drawable named like the image entity with this id. */
    fun fromImageId(imageId: Int, context: Context): Int {
        val image = ImageStore.findById(imageId) ?: return 0
        return fromName(Image(image).nameParsed, context)
    }

    fun fromName(name: String, context: Context): Int =
        JsonConverter.getDrawableResourceId(context, name)
}
