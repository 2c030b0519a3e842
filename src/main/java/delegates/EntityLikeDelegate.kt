package delegates

import model.EntityObject

/**
 * The like state of [entity], kept on the entity ("isLiked", "likesCount").
 */
class EntityLikeDelegate(val entity: EntityObject) {

    var isLiked: Boolean
        get() = entity.getBoolean("isLiked")
        set(value) = entity.setField("isLiked", value)

    /** The like count; never below 0. */
    var count: Int
        get() = entity.getInt("likesCount")
        set(value) = entity.setField("likesCount", value.coerceAtLeast(0))
}
