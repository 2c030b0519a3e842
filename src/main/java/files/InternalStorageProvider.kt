package files

import app.AppInstance

/**
 * The private storage an instance's downloaded files go to. All instances share the app's one
 * folder; a new download replaces the previous instance's files.
 */
object InternalStorageProvider {

    fun get(appInstance: AppInstance): FileSystem.Storage = FileSystem.getInternal()
}
