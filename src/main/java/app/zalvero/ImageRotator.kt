/*
 * Turns a picked image URI into a correctly oriented PNG in the app cache. prepareRotatedImage
 * first streams the URI's content into a cache file, because BitmapFactory.decodeFile and
 * ExifInterface both read from a file path. It then decodes that copy at full size, reads the EXIF
 * orientation from the same copy, rotates the bitmap if needed, and writes it to a second cache
 * file. The temporary copy is deleted only after decoding and EXIF reading, since both read from
 * it.
 */
package app.zalvero

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.context.AppContext
import app.events.filter.FileExtensions
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.UUID

object ImageRotator {
    private fun copyToCache(context: Context, pickedImage: Uri): File {
        val pictureInputStream =
            context.contentResolver.openInputStream(pickedImage) ?: throw Exception("pictureInputStream is null")

        // This File is never opened. It is built from the URI string only so its extension can be
        // taken for the cache copy's name.
        val tempFile = File(pickedImage.toString())

        val copiedFile = File(context.cacheDir, "${UUID.randomUUID()}.${FileExtensions.getExtension(tempFile)}")
        copiedFile.createNewFile()

        copyStream(pictureInputStream, copiedFile)

        return copiedFile
    }

    private fun decodeBitmap(imagePath: String): Bitmap {
        val options = BitmapFactory.Options()
        // A sample size of 1 decodes at full resolution, so memory use grows with the image's
        // pixel count.
        options.inSampleSize = 1

        return BitmapFactory.decodeFile(imagePath, options) ?: throw Exception("bitmap is null")
    }

    private fun correctOrientation(imagePath: String, bitmap: Bitmap): Bitmap {
        var newBitmap = bitmap

        val ei = ExifInterface(imagePath)

        // A missing tag yields 0, which falls to the else branch. Mirrored orientations also fall
        // there, so the bitmap is returned unchanged.
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)

        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> newBitmap = rotateBitmap(newBitmap, 90)

            ExifInterface.ORIENTATION_ROTATE_180 -> newBitmap = rotateBitmap(newBitmap, 180)

            ExifInterface.ORIENTATION_ROTATE_270 -> newBitmap = rotateBitmap(newBitmap, 270)

            else -> {}
        }

        return newBitmap
    }

    private fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
        val width: Int = bitmap.width
        val height: Int = bitmap.height

        val matrix = Matrix()
        matrix.postRotate(angle.toFloat())

        // The filtered rotation swaps dimensions for 90 and 270. For example, a 4000x3000 bitmap
        // becomes 3000x4000.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }

    private fun saveAsPng(bitmap: Bitmap, path: String): File {
        val rotatedFile = File(path)
        FileOutputStream(rotatedFile).let {
            try {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            } finally {
                try {
                    it.close()
                } catch (th: Exception) {
                }
            }
        }

        return rotatedFile
    }

    private fun copyStream(input: InputStream, dest: File) {
        input.use {
            FileOutputStream(dest).use { fos ->
                val buffer = ByteArray(1024)

                while (true) {
                    val n = input.read(buffer)
                    // read returns -1 at end of stream, and that value ends the loop.
                    if (n <= 0) break
                    fos.write(buffer, 0, n)
                }
            }
        }
    }

    /**
     * Copies the picked image into the cache, applies its EXIF orientation
     * and saves the result as a PNG file in the cache.
     */
    fun prepareRotatedImage(pickedImage: Uri): File {
        val copiedFile = copyToCache(AppContext.get(), pickedImage)

        val bmp = decodeBitmap(copiedFile.path)
        val rotatedImage = correctOrientation(copiedFile.path, bmp)

        val rotatedFile = saveAsPng(
            rotatedImage,
            File(AppContext.get().cacheDir, "rotated_image_${UUID.randomUUID()}.png").toString()
        )

        // The delete result is ignored. The returned PNG stays in the cache, and the caller is
        // left to remove it.
        copiedFile.delete()

        return rotatedFile
    }

}
