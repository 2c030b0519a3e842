package filecache

import java.io.File
import java.io.IOException
import java.io.InputStream

/**
 * Files kept by name in one folder.
 */
class FileCache(private val dir: File) {

    fun getFile(name: String): File = File(dir, name)

    fun hasFile(name: String): Boolean = getFile(name).isFile

    fun clear() {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }

    /**
     * Writes the zip entry's bytes from [stream] under the entry's name. A name that leads out of
     * the folder is refused.
     */
    @Throws(IOException::class)
    fun saveEntry(entry: java.util.zip.ZipEntry, stream: InputStream): File {
        val file = File(dir, entry.name)
        if (!file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
            throw IOException("Entry outside the cache folder: ${entry.name}")
        }
        if (entry.isDirectory) {
            file.mkdirs()
            return file
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { stream.copyTo(it) }
        return file
    }
}
