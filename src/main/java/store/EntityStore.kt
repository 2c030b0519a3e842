package store

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import database.RealmProvider
import entities.ApiEvent
import entities.EntityRegistry
import io.realm.Realm
import model.EntityObject
import model.ListItemModel
import model.ParamBag
import model.RegionScope
import model.ScreenComponent

/**
 * Finds stored entities and screens. Entities are the records in [EntityRegistry], looked up by
 * type and id; lists keep stored order.
 *
 * A screen is a stored record of type "screen". Its "regions" field is a list of
 * `{"name": "content", "viewComponents": [{"id": 5, "type": "list", ...}]}`; each component's
 * other members become its params. The screen's other fields become its params (so "template"
 * sets the template), and its "type" field, when present, is the screen's type; otherwise the
 * type is "screen". Each lookup builds a new screen, so callers may change what they get.
 */
object EntityStore {

    private const val SCREEN = "screen"
    private const val REGIONS = "regions"
    private const val COMPONENTS = "viewComponents"

    val Shared: EntityStore
        get() = this

    val instance: EntityStore
        @JvmName("instanceValue") get() = this

    @JvmStatic
    fun getInstance(): EntityStore = this

    @JvmStatic
    fun instance(): EntityStore = this

    fun cache(): EntityStore = this

    fun entities(): EntityStore = this

    // Entities

    /** The stored entity with this type and id; a null type finds records stored without one. */
    fun find(type: String?, id: Int): EntityObject? =
        EntityRegistry.get().find(type ?: "", id)?.let(::EntityObject)

    fun findEntity(type: String?, id: Int): EntityObject? = find(type, id)

    fun get(type: String, id: Int): EntityObject? = find(type, id)

    /** Every stored entity of this type, in stored order. */
    fun getAll(type: String): List<EntityObject> =
        EntityRegistry.get().all().filter { it.entityType == type }.map(::EntityObject)

    fun getObjectsOfType(type: String): List<EntityObject> = getAll(type)

    fun findByType(type: String): List<EntityObject> = getAll(type)

    fun getObjects(type: String): List<EntityObject> = getAll(type)

    /** The stored entities of this type with these ids, in the order of [ids]; missing ids are skipped. */
    fun getObjectsByIds(type: String, ids: Iterable<Int>): List<EntityObject> =
        ids.mapNotNull { find(type, it) }

    /** Removes every stored entity. */
    fun clear() {
        EntityRegistry.get().clear()
    }

    // Realm

    fun <T> withRealm(block: (Realm) -> T): T = RealmProvider.withRealm(block)

    fun <T> inRealm(block: (Realm) -> T): T = withRealm(block)

    // Screens

    fun findScreen(id: Int): ScreenComponent? =
        EntityRegistry.get().find(SCREEN, id)?.let(::toScreen)

    /** The screen with this id, or the first stored screen when there is none with it. */
    fun findStartScreen(id: Int): ScreenComponent? =
        findScreen(id) ?: EntityRegistry.get().all().firstOrNull { it.entityType == SCREEN }?.let(::toScreen)

    private fun toScreen(record: ApiEvent): ScreenComponent {
        val screen = ScreenComponent()
        screen.params = paramsOf(record.fields, REGIONS, "id", "type")
        screen.id = record.identifier
        screen.type = (record.fields.get("type") as? JsonElement)?.takeIf { it.isJsonPrimitive }?.asString ?: SCREEN
        (record.fields.get(REGIONS) as? JsonArray)?.forEach { element ->
            (element as? JsonObject)?.let { screen.addRegion(toRegion(it)) }
        }
        return screen
    }

    private fun toRegion(json: JsonObject): RegionScope {
        val region = RegionScope(json.get("name")?.takeIf { it.isJsonPrimitive }?.asString ?: "")
        (json.get(COMPONENTS) as? JsonArray)?.forEach { element ->
            (element as? JsonObject)?.let { region.addComponent(toComponent(it)) }
        }
        return region
    }

    private fun toComponent(json: JsonObject): ListItemModel {
        val component = ListItemModel()
        component.setProperties(paramsOf(json, "id", "type"))
        json.get("id")?.takeIf { it.isJsonPrimitive }?.let { component.id = it.asInt }
        json.get("type")?.takeIf { it.isJsonPrimitive }?.let { component.setType(it.asString) }
        return component
    }

    private fun paramsOf(json: JsonObject, vararg skipped: String): Map<String, Any?> =
        json.entrySet().filter { it.key !in skipped }.associate { it.key to ParamBag.plain(it.value) }
}
