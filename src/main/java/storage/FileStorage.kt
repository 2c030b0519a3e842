package storage

import android.content.Context
import java.io.File

/**
 * Reads text files the app keeps in its private files folder and in its assets.
 */
object FileStorage {

    /**
     * Reads [filename] from the app's files folder as UTF-8. A missing file throws
     * FileNotFoundException.
     */
    fun readText(ctx: Context, filename: String): String =
        File(ctx.filesDir, filename).readText()

    fun readAsset(ctx: Context, path: String): String =
        ctx.assets.open(path).bufferedReader().use { it.readText() }
}
