package filecache

import app.AppInstance
import files.FileSystem

/**
 * The cache an instance's downloaded images go to: the app's images folder, which the image
 * loaders read.
 */
class FileCacheProvider private constructor(val cache: FileCache) {

    companion object {
        fun create(appInstance: AppInstance): FileCacheProvider =
            FileCacheProvider(FileCache(FileSystem.getInternal().images.dir))
    }
}
