package model

import filter.FilterItem
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

typealias ViewComponent = ListItemModel

/**
 * The model of one component placed in a region or a list: a row, a widget or a whole list.
 *
 * Until a type is set, the type is that of the entity, so a model built from an entity is
 * dispatched like that entity. The many type setters ([setComponentType], [name], [tag] ...) all
 * set the one type. A list's rows are its [entities].
 */
class ListItemModel(entity: EntityObject?) : ComponentModel<ListItemModel, EntityObject>() {

    constructor() : this(null)

    init {
        setEntity(entity)
    }

    @Transient
    private var entityList: MutableList<EntityObject> = mutableListOf()

    /** Orders the entities of a list; it is not kept when the model is serialized. */
    @Transient
    var entityListComparator: Comparator<EntityObject>? = null

    override fun defaultType(): String = heldEntity()?.type ?: ""

    // List settings; they are not kept when the model is serialized.

    /** The filters a list loads its entities by. */
    @Transient
    var filters: List<FilterItem> = emptyList()

    /** The list's filter: a content filter or a [FilterItem]; unlike the other settings, it is kept. */
    var filter: Any? = null

    /** How the list is sorted (a sort spec), or null for the stored order. */
    @Transient
    var sort: Any? = null

    /** The first of the filters the list loads by, or null when it has none. */
    fun defaultFilter(): FilterItem? = filters.firstOrNull()

    /** Loads the list by this filter alone. */
    fun applyFilter(filter: FilterItem) {
        filters = listOf(filter)
    }

    fun setComponentType(type: String) = setType(type)

    fun setObjectType(type: String) = setType(type)

    fun setKey(key: String) = setType(key)

    var componentName: String
        get() = type
        set(value) {
            type = value
        }

    var sectionKey: String
        get() = type
        set(value) {
            type = value
        }

    var analyticsTag: String
        get() = type
        set(value) {
            type = value
        }

    var tag: String
        get() = type
        set(value) {
            type = value
        }

    var name: String
        get() = type
        set(value) {
            type = value
        }

    /** The type of the model's entity, "" when it has none. */
    fun getEntityType(): String = heldEntity()?.type ?: ""

    // Entities; every form reads or replaces the same list.

    var entities: MutableList<EntityObject>
        @JvmName("entitiesValue") get() = entityList
        set(value) {
            entityList = value
        }

    fun getEntities(): MutableList<EntityObject> = entityList

    fun entities(): List<EntityObject> = entityList

    var items: List<EntityObject>
        get() = entityList
        set(value) {
            entityList = value.toMutableList()
        }

    fun items(): MutableList<EntityObject> = entityList

    val children: MutableList<EntityObject>
        get() = entityList

    fun addEntity(entity: EntityObject) {
        entityList.add(entity)
    }

    fun setAssets(assets: List<EntityObject>) {
        entityList = assets.toMutableList()
    }

    private fun writeObject(out: ObjectOutputStream) {
        out.defaultWriteObject()
        out.writeObject(ArrayList(entityList.map { EntityCodec.encode(it) }))
        out.writeObject(EntityCodec.encode(heldEntity()))
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        @Suppress("UNCHECKED_CAST")
        val encoded = input.readObject() as List<String?>
        entityList = encoded.mapNotNull { EntityCodec.decode(it) }.toMutableList()
        setEntity(EntityCodec.decode(input.readObject() as String?))
        filters = emptyList()
    }

    companion object {
        /** An empty model of the given type. */
        fun ofType(type: String): ListItemModel = ListItemModel().apply { setType(type) }

        fun create(type: String): ListItemModel = ofType(type)
    }
}
