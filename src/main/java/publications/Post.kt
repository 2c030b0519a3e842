package publications

import app.media2.MediaItem
import model.EntityObject
import org.threeten.bp.ZonedDateTime
import profile.ProfileInfo

/**
 * A channel post: a "post" entity with its text, author, attachments and like state.
 *
 * [isLiked] and [count] (the like count) are kept on the entity, so a like toggled here is seen
 * by every Post over the same record.
 */
class Post(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    /** The formatted text ("name"). */
    val text: String
        get() = entity.getString("name")

    val imageUrl: String
        get() = entity.getString("imageUrl")

    /** "public" or "private"; "" when not set. */
    val visibility: String
        get() = entity.getString("visibility")

    /** Creation time in epoch seconds. */
    val timestamp: Long
        get() = entity.getLong("created")

    var isLiked: Boolean
        get() = entity.getBoolean("isLiked")
        set(value) = entity.setField("isLiked", value)

    /** The like count. */
    var count: Int
        get() = entity.getInt("likesCount")
        set(value) = entity.setField("likesCount", value)

    /** The like count ([count]). */
    val likesCount: Int
        get() = count

    val commentsCount: Int
        get() = commentCount()

    /** The author's profile; null when the post has none. */
    val author: ProfileInfo?
        get() = author()?.let(::ProfileInfo)

    /** The attached images ([assets]). */
    val images: List<MediaItem<*>>
        get() = assets()

    fun entity(): EntityObject = entity

    fun text(): String = text

    fun date(): ZonedDateTime = entity.getDateTime("created")

    fun likeCount(): Int = count

    fun commentCount(): Int = entity.getInt("commentsCount")

    /** The author's "user" entity, or null when the post has none. */
    fun author(): EntityObject? =
        entity.getEntities("user").firstOrNull { it.id == entity.getInt("author") }
            ?: entity.getEntity("author")

    /** The attached entities of every type. */
    fun attachments(): Attachments = Attachments(entity.getEntities())

    /** The attached images as media items. */
    fun assets(): List<MediaItem<*>> =
        entity.getRelated(*MediaItem.MediaType.IMAGE.types).mapNotNull { MediaItem.create(it) }

    override fun equals(other: Any?): Boolean = other is Post && other.entity == entity

    override fun hashCode(): Int = entity.hashCode()

    class Attachments(val items: List<EntityObject>) {
        fun byType(type: String): List<EntityObject> = items.filter { it.type == type }
    }
}
