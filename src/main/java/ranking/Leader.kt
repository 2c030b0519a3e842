package ranking

import entities.ApiEvent
import model.EntityObject
import storage.Repository

/**
 * One leaderboard row: a user entity carrying the user's "rating" (and "place" once placed). The
 * entity is a copy, so the stored user is not changed.
 */
class Leader private constructor(private val model: EntityObject) {

    fun rating(): Int = model.getInt("rating")

    fun model(): EntityObject = model

    companion object {
        fun create(userId: Int, rating: Int): Leader {
            val record = ApiEvent().apply {
                setId(userId)
                setType("user")
                Repository.dao().find("user", userId)?.let { fields = it.record().fields.deepCopy() }
            }
            return Leader(EntityObject(record).apply { set("rating", rating) })
        }
    }
}
