package storage

import app.AppInstance
import app.context.AppContext
import java.io.File

/** The cache folders of one instance, under the app's cache directory, kept apart by instance id. */
class CacheManager private constructor(private val root: File) {

    /** Where downloaded documents are kept. */
    fun docsDirectory(): CacheLocation = CacheLocation(File(root, "docs"))

    /** Creates the instance's cache folders that do not exist yet. */
    fun prepare() {
        File(root, "docs").mkdirs()
    }

    companion object {
        fun forInstance(appInstance: AppInstance): CacheManager =
            CacheManager(File(AppContext.get().cacheDir, "instance_${appInstance.info().instanceId}"))
    }
}
