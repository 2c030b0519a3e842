/*
 * Packs a file picked by content Uri into a request that carries its name and its bytes as Base64.
 * Every Uri factory in the companion ends in the context version. That version reads all bytes
 * through the content resolver and encodes them without line breaks. It names the file by the
 * provider's display name, else the Uri's last path segment.
 */
package app.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Base64
import app.context.AppContext
import com.google.gson.annotations.SerializedName

/**
 * A file sent inline: its display name and its bytes as Base64. [empty] (both "") marks a removed
 * file.
 */
class FileRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("content")
    val content: String
) {
    companion object {

        fun empty(): FileRequest = FileRequest("", "")

        fun fromUri(uri: Uri): FileRequest = fromUri(AppContext.get(), uri)

        fun from(uri: Uri): FileRequest = fromUri(uri)

        fun fromUri(context: Context, uri: Uri): FileRequest {
            val resolver = context.contentResolver
            // All bytes are read into memory; a null stream from the resolver becomes an
            // IllegalArgumentException rather than an empty file.
            val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
                ?: throw IllegalArgumentException("Cannot read $uri")
            return FileRequest(displayName(context, uri), Base64.encodeToString(bytes, Base64.NO_WRAP))
        }

        private fun displayName(context: Context, uri: Uri): String {
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
            }
            return uri.lastPathSegment ?: ""
        }
    }
}
