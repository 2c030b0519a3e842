/*
 * Pairs an entity with its documents, grouped under title keys.
 */
package app.docs.groups

import model.EntityObject
import app.media2.DocumentItem

class GroupedDocuments(
    val e: EntityObject,
    val docGroups: Map<String, List<DocumentItem>>
)
