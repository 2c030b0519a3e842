package app.viewstrategy

import app.navigation.ActionFactory
import data.sorting.SortFactory
import model.ActionModel
import model.ListItemModel
import model.ScreenComponent
import model.ViewComponent

/** A list item model's params, as the list screens it opens take them. */
internal val ListItemModel.params: Map<String, Any?>
    get() = properties()

/**
 * Opens a date-sorted list screen titled [title] whose list carries [params] (the entity and
 * filter settings of the component that opens it).
 */
internal fun ActionFactory.eventListScreenAction(title: String, params: Map<String, Any?>): ActionModel =
    nextWrap(ScreenComponent("content_date").apply {
        put("name", title)
        val list = ViewComponent().apply {
            type = "list"
            setProperties(params)
            sort = SortFactory.dateStartSort()
        }
        putRegion("content", list)
    })
