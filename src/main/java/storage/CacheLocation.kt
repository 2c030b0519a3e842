package storage

import java.io.File

/** A folder of cached downloads, each named after the hash of the link it came from. */
class CacheLocation(private val directory: File) {

    /** The folder itself. */
    fun file(): File = directory

    /** The cached copy of [link], whatever its extension, or null when there is none. */
    fun fileFor(link: String): File? {
        val name = link.hashCode().toString()
        return directory.listFiles()?.firstOrNull { it.isFile && it.nameWithoutExtension == name }
    }
}
