package pictures

import app.context.AppContext
import com.bumptech.glide.Glide

/**
 * The decoded pictures kept in memory by the image loader. Its disk cache is cleared apart,
 * off the main thread.
 */
class PictureCache private constructor() {

    /** Must run on the main thread. */
    fun clear() {
        Glide.get(AppContext.get()).clearMemory()
    }

    companion object {
        val instance: PictureCache by lazy { PictureCache() }
    }
}
