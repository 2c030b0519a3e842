package model

/**
 * One named relation of an entity: [typeName] is the relation name (e.g. "clients"), [entityType]
 * the type of the related entities, [ids] all related ids, and [relatedEntities] those of them
 * that are stored.
 */
class Relation(
    val typeName: String,
    val entityType: String,
    val ids: List<Int>,
    val relatedEntities: List<EntityObject>
)
