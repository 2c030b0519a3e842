package files

import app.context.AppContext
import java.io.File

/**
 * The app's own folders on the device.
 */
object FileSystem {

    /** The app's private storage. */
    fun getInternal(): Storage = Storage(AppContext.context().filesDir)

    class Storage(root: File) {
        /** Images downloaded from the server, stored by their parsed names. */
        val images = ImageFolder(File(root, "images"))
    }

    class ImageFolder(val dir: File) {
        /** The stored image, or null when there is none by that name. */
        fun getImage(name: String): File? = File(dir, name).takeIf { it.isFile }

        fun containsImage(name: String): Boolean = getImage(name) != null

        fun findFile(name: String): File? = getImage(name)
    }
}
