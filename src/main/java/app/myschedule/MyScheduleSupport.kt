package app.myschedule

import app.core.UserSessionManager
import app.filter.entity.ContentFilter
import app.schedule.ScheduleInteractor
import io.reactivex.Single
import model.EntityObject
import store.EntityStore

/** The user's meetings and events, then the contests they registered for. */
internal val ScheduleInteractor.myScheduleWithContests: Single<List<EntityObject>>
    get() = getMeetingsAndEvents()

internal val UserSessionManager.userId: Int
    get() = getUserId()

/**
 * The stored entities of the filter's type that meet all its conditions. A condition holds when
 * the entity's field has the condition's value, or when the field links an entity with that id.
 */
internal fun ContentFilter.generate(): List<EntityObject> =
    EntityStore.getInstance().getObjectsOfType(type())
        .filter { entity ->
            conditions.all { condition ->
                entity.getStringOrNull(condition.field) == condition.value ||
                    entity.getEntities(condition.field).any { it.id.toString() == condition.value }
            }
        }
