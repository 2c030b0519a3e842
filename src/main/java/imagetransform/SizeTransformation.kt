/*
 * Fits a bitmap into a fixed square whatever size the request asks for. Glide's caches key and
 * compare the transformation only by that square's side.
 */
package imagetransform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Scales the bitmap to fit a [size] x [size] pixel square, keeping its aspect ratio. */
class SizeTransformation(private val size: Int) : BitmapTransformation() {

    /**
     * The outWidth and outHeight values are ignored. With size 100, a 400x200 bitmap becomes
     * 100x50.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, size, size)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key holds the size, so results made for different sizes are cached apart.
        messageDigest.update("imagetransform.SizeTransformation($size)".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is SizeTransformation && other.size == size

    override fun hashCode(): Int = javaClass.name.hashCode() * 31 + size
}
