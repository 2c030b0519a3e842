package schedule

import data.sorting.SortFactory
import model.EntityObject
import model.ViewComponent

/** Models of the list of another user's schedule. */
object ScheduleComponent {

    /** The events of [user]'s schedule, by start date, loaded by the "user_another" strategy. */
    fun create(user: EntityObject): ViewComponent =
        ViewComponent(user).apply {
            type = "list"
            put("strategy", "user_another")
            sort = SortFactory.dateStartSort()
        }
}
