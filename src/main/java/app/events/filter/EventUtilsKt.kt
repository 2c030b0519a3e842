/*
 * Extension helpers that shorten strings with an ellipsis, group an entity's documents into
 * DocumentItem lists under a display label, and list a directory's files.
 */
package app.events.filter

import model.EntityObject
import app.media2.DocumentItem
import java.io.File

fun String.truncate(i: Int): String {
    val s = this
    // The result can be up to i + 3 characters long because the ellipsis is added after the first
    // i characters.
    return if (s.length > i) s.take(i) + "..." else s
}

fun EntityObject.groupByType(): Map<String, List<DocumentItem>> {
    val m = this@groupByType.getGroupedObjects("document")
        .mapValues { entry -> entry.value.map { u -> DocumentItem(u) } }
    return m.mapKeys {
            // Only the "document" group key is renamed; every other key is kept as it is.
            pair -> if (pair.key == "document") "Документ" else pair.key
    }
}

fun File.listFilesOrEmpty(): List<File> {
    val file = this
    // A null from listFiles becomes an empty list.
    return file.listFiles()?.toList() ?: emptyList()
}
