package delegates

import model.EntityObject

/**
 * The dislike state of [entity], kept on the entity ("isDisliked", "dislikesCount").
 */
class EntityDislikeDelegate(val entity: EntityObject) {

    var isDisliked: Boolean
        get() = entity.getBoolean("isDisliked")
        set(value) = entity.setField("isDisliked", value)

    /** The dislike count; never below 0. */
    var count: Int
        get() = entity.getInt("dislikesCount")
        set(value) = entity.setField("dislikesCount", value.coerceAtLeast(0))
}
