package query

import model.ListItemModel
import model.ModelFilter
import model.ScreenComponent

/** Builds favourites queries. */
object QueryFactory {

    /** The query of the screen's "favorite" component; null when the screen has none. */
    fun fromObject(screen: ScreenComponent): ModelFilter? = screen.getChild("favorite")?.let(::ModelFilter)

    fun create(query: ListItemModel): ModelFilter = ModelFilter(query)
}
