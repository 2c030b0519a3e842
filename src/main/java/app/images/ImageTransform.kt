/*
 * Center-crops a bitmap to the requested size, then rounds its corners by 4 dp in pixels. The
 * class id and the radius form both the cache key and equality, as Glide's transformation caching
 * expects.
 */
package app.images

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** The media tiles' look: the image cropped to the tile and its corners rounded (4 dp). */
class ImageTransform(ctx: Context) : BitmapTransformation() {

    /**
     * Truncated to whole pixels: at density 2.625, 4 dp is 10.5 and becomes 10.
     */
    private val radius: Int = (CORNER_DP * ctx.resources.displayMetrics.density).toInt()

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return TransformationUtils.roundedCorners(pool, cropped, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
        // Adding the radius as four bytes keeps bitmaps cached for one density from being reused
        // for another.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    override fun equals(other: Any?): Boolean = other is ImageTransform && other.radius == radius

    override fun hashCode(): Int = ID.hashCode() * 31 + radius

    private companion object {
        const val ID = "app.images.ImageTransform"
        const val CORNER_DP = 4
    }
}
