package app.files

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

object FileUtils {

    /**
     * A copy of the file behind [uri] in the app's cache folder, under its display name; the
     * caller deletes it when done.
     */
    fun getFile(context: Context, uri: Uri): File {
        val resolver = context.contentResolver
        val name = displayName(context, uri)
        val dir = File(context.cacheDir, "uploads").apply { mkdirs() }
        val file = File.createTempFile("upload", "_" + name, dir)
        val input = resolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot read $uri")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file
    }

    private fun displayName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst() && !it.isNull(0)) return it.getString(0)
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: "file"
    }
}
