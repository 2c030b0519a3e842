/*
 * Event source for the signed-in user's own profile. It loads the personal schedule including
 * contests, passes meetings, events and contests through the filter and caps the preview at five.
 * Its query opens the date schedule screen titled with the my-calendar string.
 */
package app.viewstrategy

import app.R
import components.ViewComponent
import filters.EntityFilter
import filters.TypesFilter
import io.reactivex.Observable
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import schedule.MySchedule
import kotlin.Unit

class UserMeStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    override fun filter(): EntityFilter {
        // The widest type set of these strategies, adding meetings to events and contests.
        return TypesFilter("meeting", "event", "contest")
    }

    override fun buildQuery(component: ViewComponent): Action {
        val e = component.getString(R.string.my_calendar)
        return ActionFactory.dateScheduleAction(e)
    }

    override fun maxItems(): Int? {
        return 5
    }

    override fun loadEvents(params: Unit): Observable<List<EntityObject>> {
        // Loads from MySchedule, not from the component entity, so viewObj is not consulted here.
        return    MySchedule.current().getMyScheduleWithContests().toObservable()
    }

    /**
     * Flags this source as the viewer's own schedule.
     */
    override fun isOwnSchedule(): Boolean {
        return true
    }
}
