/*
 * Glide transformation that cuts a bitmap down to its top rows at full width, without scaling; the
 * height goes into the cache key, equality and hash.
 */
package app.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Keeps the top strip of the bitmap, [height] pixels high (the whole bitmap when it is lower).
 */
class TopCropTransform(private val height: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // A zero or negative height, or one at least the bitmap's own, returns the input
        // unchanged: with height 300, a 1000 x 200 bitmap comes back as is, and a 1000 x 800 one
        // as 1000 x 300.
        if (height <= 0 || height >= toTransform.height) return toTransform
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.width, height)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("$ID:$height".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean = other is TopCropTransform && other.height == height

    override fun hashCode(): Int = ID.hashCode() * 31 + height

    private companion object {
        const val ID = "app.transform.TopCropTransform"
    }
}
