package app.filter.entity

import model.FilterCondition

/** Conditions on a user relation of the filtered entities. */
object UserFilterFactory {

    /** The condition that the entity's [field] links the user with [userId]. */
    fun create(field: String, userId: Int): FilterCondition =
        FilterCondition().apply {
            this.field = field
            this.value = userId.toString()
        }
}
