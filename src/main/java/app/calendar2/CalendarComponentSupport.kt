package app.calendar2

import android.view.View
import app.calendar3.CalendarSection
import app.eventlist.BaseListScreen
import app.zalvero.ViewUtils
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import views.setVisible

/** Shows [view], or hides it with GONE. */
internal fun ViewUtils.setVisible(view: View, visible: Boolean) {
    view.setVisible(visible)
}

/** The entities of a list model. */
internal val ComponentModel<*, *>.entities: MutableList<EntityObject>
    get() = (this as ListItemModel).entities

/** Narrows the list to [filter] (kept as its model's filter) and loads it again. */
internal fun BaseListScreen.applyFilter(filter: Any?) {
    getObj().filter = filter
    refresh()
}

/** Loads the list again, and hands its entities to the parts shown outside its rows (a calendar header's days). */
internal fun BaseListScreen.refresh() {
    getRefreshSubject().onNext(Unit)
    buildItems(getObj().getEntities()).subscribe()
}

/** How far the app bar above the calendar is expanded, from 0 (week row only) to 1. */
internal fun CalendarSection.setWeekFraction(fraction: Float) {
    setWeekModeFraction(fraction)
}
