package news

import app.component2.Component
import app.text.TextItem
import model.EntityObject
import org.threeten.bp.format.DateTimeFormatter
import res.StringIds
import java.util.WeakHashMap

/** The news entity the screen was opened with. */
internal val NewsView.entity: EntityObject
    get() = getComponentObject().entity

private val statsItems = WeakHashMap<NewsView, TextItem>()
private val contentItems = WeakHashMap<NewsView, NewsBody>()

/** The line under the likes with the date and the comment count; one per screen. */
internal val NewsView.statsItem: TextItem
    get() = statsItems.getOrPut(this) { TextItem() }

/** The news text; one per screen. */
internal val NewsView.contentItem: NewsBody
    get() = contentItems.getOrPut(this) { NewsBody() }

/** The publication date and, when there are any, the number of comments, e.g. "12.03.2024 · 3 comments". */
internal fun NewsView.formatStats(entity: EntityObject): String {
    val date = entity.getDate("created")
        ?.format(DateTimeFormatter.ofPattern(getString(StringIds.normal_date_format)))
    val comments = entity.getInt("commentsCount").takeIf { it > 0 }
        ?.let { getString(StringIds.news_stats_comments, it) }
    return listOfNotNull(date, comments).joinToString(" · ")
}

/** Shows [cause] to the user as an error alert. */
internal fun Component.error(cause: Throwable) {
    showException(cause)
}

/** The stores the news screen reaches. */
internal object NewsEngine {
    val entityCache = EntityCache()
}

/** The entity copies held by views. */
internal class EntityCache {

    /** Makes each entity take up its stored record again. */
    fun invalidate(entities: List<EntityObject>) {
        entities.forEach(EntityObject::update)
    }
}

internal val NewsView.engine: NewsEngine
    get() = NewsEngine
