package files

import app.context.AppContext

/**
 * The temporary files the app writes straight into its cache directory (copied and rotated
 * pictures for upload). Library caches live in sub-directories and are left alone.
 */
object FileManager {

    /** Deletes those files. */
    fun reset() {
        AppContext.get().cacheDir.listFiles()
            ?.filter { it.isFile }
            ?.forEach { it.delete() }
    }
}
