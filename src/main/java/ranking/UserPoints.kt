package ranking

import model.EntityObject

/** One points entry: who got the points, how many, and in which category. */
class UserPoints(private val entity: EntityObject) {

    /** The user's id, from the "userId" field or else the related user. */
    fun userId(): Int = entity.getIntOrNull("userId") ?: entity.related("user").firstOrNull()?.id ?: 0

    fun points(): Int = entity.getInt("points")

    /** The points category's id, or null for points without a category. */
    fun categoryId(): String? = entity.getStringValue("categoryId")?.takeIf { it.isNotBlank() }

    fun model(): EntityObject = entity
}
