package entities

import com.google.gson.JsonObject
import io.realm.Realm
import io.realm.RealmModel
import model.EntityObject

/**
 * One stored entity record: the server id and type, its JSON fields, and its links to other
 * records.
 *
 * Related records are referred to by type and id and are looked up in [EntityRegistry], so a
 * relation to a record that is not stored there leads nowhere.
 */
class ApiEvent : RealmModel {
    /** The server id; 0 for a record that has not been saved on the server. */
    var identifier: Int = 0

    var entityType: String? = null

    /** Field values by name, as the server sends them. */
    var fields: JsonObject = JsonObject()

    /** Links to other records, in server order. */
    val relations: MutableList<ApiRelation> = mutableListOf()

    /**
     * A meeting's participants: user records owned by this record, each with its own "status"
     * field for this meeting. They are not the stored user records, and they come first among
     * the entity's related entities.
     */
    val participants: MutableList<ApiEvent> = mutableListOf()

    /** Type and id of the parent record; a parentId of 0 means no parent. */
    var parentType: String? = null
    var parentId: Int = 0

    val id: Int
        get() = identifier

    fun setId(id: Int) {
        identifier = id
    }

    fun setType(type: String) {
        entityType = type
    }

    /** Sets a field the way [EntityObject.put] does; a null value removes it. */
    fun setField(realm: Realm, key: String, value: Any?) {
        EntityObject(this).put(key, value)
    }

    /** Stores this record in [EntityRegistry], replacing a stored one of the same type and id. */
    fun save(realm: Realm) {
        EntityRegistry.get().save(this)
    }

    companion object {
        /** A new, empty record; it is stored only once [save] is called. */
        @JvmStatic
        fun create(realm: Realm): ApiEvent = ApiEvent()
    }
}

/**
 * A named link from one record to records of one type, e.g. name "clients", type "user".
 */
class ApiRelation(val name: String, val type: String, val ids: MutableList<Int> = mutableListOf())
