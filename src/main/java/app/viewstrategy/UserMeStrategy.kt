package app.viewstrategy

import app.R
import components.ViewComponent
import filters.EntityFilter
import filters.TypesFilter
import h30.r_2
import model.Action
import model.EntityObject
import model.ListItemModel
import app.navigation.ActionFactory
import schedule.MySchedule
import y40.u_2

class UserMeStrategy internal constructor(viewObj: ListItemModel) : ViewComponentStrategy(viewObj) {
    override fun filter(): EntityFilter {
        // Includes meetings and contests because the loaded schedule contains contests too.
        return TypesFilter("meeting", "event", "contest")
    }

    override fun buildQuery(component: ViewComponent): Action {
        val e = component.getString(R.string.my_calendar)
        // Opens the date schedule rather than an event list built from view-object params.
        return ActionFactory.dateScheduleAction(e)
    }

    override fun maxItems(): Int? {
        return 5
    }

    override fun loadEvents(params: u_2): r_2<List<EntityObject>> {
        return    MySchedule.current().getMyScheduleWithContests().N()
    }

    override fun isOwnSchedule(): Boolean {
        // The only strategy here that reports its schedule as the user's own.
        return true
    }
}
