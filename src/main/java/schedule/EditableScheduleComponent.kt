package schedule

import model.EntityObject
import model.ViewComponent

/**
 * Models of another user's schedule for those who may manage any user's schedule: the list loads
 * the schedule itself from the server (see the "user_another" strategy).
 */
object EditableScheduleComponent {

    fun create(user: EntityObject): ViewComponent = ScheduleComponent.create(user)
}
