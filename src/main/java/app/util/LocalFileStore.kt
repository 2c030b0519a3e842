/*
 * Keeps a file path in the hosting activity's private preferences and hands it out once.
 * resolveFilePath reads the saved path, removes it, and returns the absolute path only when that
 * file exists.
 */
package app.util

import android.content.Context
import android.net.Uri
import app.ext.get_Activity
import app.media.MediaSources
import app.media.Subtitles
import java.io.File
import util.defaults.orDefaultText

object LocalFileStore {

    /**
     * The key is prefixed with the class name to keep it apart from other entries in the
     * activity's preferences.
     */
    private val filePathKey = LocalFileStore::class.java.name + ".FILEPATH_KEY"

    private val supportedExtensions = listOf("3gp", "mp4", "ts", "webm", "mkv", "mov")

    /**
     * Returns uri unchanged and reads none of the other arguments.
     */
    fun prepareUri(context: Context, uri: Uri, mediaSources: MediaSources?, subtitles: Subtitles?): Uri {
        return uri
    }

    private fun clearSavedPath(context: Context?) {
        // When context is null or yields no activity, the safe-call chain stops and nothing is
        // removed.
        val activity = context?.get_Activity()
        val preferences = activity?.getPreferences(Context.MODE_PRIVATE)
        preferences?.edit()
                ?.remove(filePathKey)
                ?.apply()
    }

    fun resolveFilePath(context: Context?): String? {

        // The path is read before clearSavedPath deletes the entry, so a second call no longer
        // finds it.
        val file = File(getSavedPath(context))

        clearSavedPath(context)

        // Null when the existing file is not readable
        if (file.exists() && !file.canRead()) {
            return null
        }
        return if (file.exists()) {
            file.absolutePath
        } else {
            null
        }
    }

    fun getSavedPath(context: Context?): String {
        val activity = context?.get_Activity()
        val preferences = activity?.getPreferences(Context.MODE_PRIVATE)
        return preferences?.getString(filePathKey, "").orDefaultText()
    }
}
