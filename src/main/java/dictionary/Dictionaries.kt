package dictionary

import model.EntityObject
import store.EntityStore

/** Reference lists the server sends as entities (education institutions, ...), looked up by type and id. */
object Dictionaries {

    /** The stored entity of [type] with [id]; null when it is not stored. */
    fun findEntity(type: String, id: Int): EntityObject? = EntityStore.instance().find(type, id)
}
