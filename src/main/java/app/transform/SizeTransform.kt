/*
 * Glide transformation that centre-crops any bitmap to a square whose side is fixed at
 * construction, disregarding the requested output size. The side goes into the cache key, equality
 * and hash, so a 96 and a 128 transform cache separately.
 */
package app.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/**
 * Scales and centre-crops the bitmap to a [size] x [size] square.
 */
class SizeTransform(private val size: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.centerCrop(pool, toTransform, size, size)

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest text is the id and the side, e.g. "app.transform.SizeTransform:96".
        messageDigest.update("$ID:$size".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is SizeTransform && other.size == size

    override fun hashCode(): Int = ID.hashCode() * 31 + size

    private companion object {
        const val ID = "app.transform.SizeTransform"
    }
}
