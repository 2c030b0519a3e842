package app.points

import model.EntityObject
import org.threeten.bp.ZonedDateTime

/** One points transaction of the user, read from its entity. */
class PointsState(entity: EntityObject) {
    val description: String? = entity.getStringValue("description")

    val points: Int = entity.getInt("points")

    /** When the points were given. */
    val created: ZonedDateTime = entity.getDateTime("created")

    /** The id of the points category, or null when the points have none. */
    val categoryId: String? = entity.getStringValue("categoryId")
}
