package app.events.filter

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object FileExtensions {

    /** The part of the file name after its last dot; "" when the name has none. */
    fun getExtension(file: File): String = file.name.substringAfterLast('.', "")

    /**
     * The file-system path behind [uri]: a file URI gives its path, a content URI the path the
     * provider reports; null when there is none.
     */
    fun getPath(context: Context, uri: Uri): String? {
        return when (uri.scheme) {
            ContentResolver.SCHEME_FILE -> uri.path
            ContentResolver.SCHEME_CONTENT -> {
                val column = MediaStore.MediaColumns.DATA
                context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
                    val index = cursor.getColumnIndex(column)
                    if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
                }
            }
            else -> null
        }
    }
}
