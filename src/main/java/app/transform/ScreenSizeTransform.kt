/*
 * Glide bitmap transformation that ignores the size a request asks for and centre-crops to the
 * width and height fixed at construction. The cache key, equality and hash all combine the class
 * id with both dimensions, so transforms of different sizes get separate cache entries.
 */
package app.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Scales and centre-crops the bitmap to fill a [width] x [height] screen.
 */
class ScreenSizeTransform(private val width: Int, private val height: Int) : BitmapTransformation() {

    /**
     * outWidth and outHeight are unused: a 1080 x 1920 transform gives 1080 x 1920 whatever view
     * it loads into.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, width, height)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID:$width:$height".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is ScreenSizeTransform && other.width == width && other.height == height

    /**
     * Mixes the same three values equals compares, so equal transforms hash alike.
     */
    override fun hashCode(): Int = (ID.hashCode() * 31 + width) * 31 + height

    private companion object {
        const val ID = "app.transform.ScreenSizeTransform"
    }
}
