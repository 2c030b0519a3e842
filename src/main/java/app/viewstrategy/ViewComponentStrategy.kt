/*
 * The base for event sources that feed a list component. The create factory reads the model's
 * strategy string to choose a subclass, and each subclass supplies the filter, the loading, a
 * preview cap through maxItems and a navigation action through buildQuery.
 */
package app.viewstrategy

import components.ViewComponent
import model.Action
import model.ListItemModel
import sources.EventsSource

abstract class ViewComponentStrategy internal constructor(protected val viewObj: ListItemModel): EventsSource {
    companion object {
        fun create(viewComponentObject: ListItemModel): ViewComponentStrategy {
            // Any unrecognised or missing value, such as "exhibit" or null, falls through to
            // EventContestStrategy.
            return when (viewComponentObject.getString("strategy")) {
                "user_me" -> UserMeStrategy(viewComponentObject)
                "place" -> PlaceStrategy(viewComponentObject)
                "user_another" -> UserAnotherStrategy(viewComponentObject)
                "section" -> SectionStrategy(viewComponentObject)
                else -> EventContestStrategy(viewComponentObject)
            }
        }
    }

    abstract fun maxItems(): Int?
    abstract fun buildQuery(component: ViewComponent): Action
}
