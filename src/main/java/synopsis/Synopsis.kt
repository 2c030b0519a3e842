package synopsis

import com.google.gson.annotations.SerializedName
import model.EntityObject

/**
 * A video fragment cut from a stream: a user's synopsis, an editorial one or the full stream.
 * Times are in seconds. Gson fills the fields; fromEntity reads back what
 * ActionFactory.synopsisEntity writes.
 */
class Synopsis {

    @SerializedName("id")
    var id: Int = 0

    @SerializedName("uuid")
    var uuid: String = ""

    @SerializedName("platformClientId")
    var platformClientId: Int = 0

    @SerializedName("profileId")
    var profileId: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("description")
    var description: String = ""

    fun description(): String = description

    @SerializedName("likesCount")
    var likesCount: Int = 0

    @SerializedName("dataLayerId")
    var dataLayerId: Int = 0

    @SerializedName("offsetLength")
    var offsetLength: Long? = null

    @SerializedName("offsetPosition")
    var offsetPosition: Long? = null

    @SerializedName("type")
    private var typeValue: String? = null

    @SerializedName("length")
    var length: Long = 0

    @SerializedName("process_time")
    var processTime: Long = 0

    @SerializedName("create_time")
    var createTime: Long = 0

    @SerializedName("thumbnail")
    var thumbnail: String? = null

    @SerializedName("state")
    var state: Int = 0

    @SerializedName("media")
    var media: Media? = null

    @SerializedName("stats")
    var stats: Stats? = null

    @SerializedName("link")
    var link: Link? = null

    @SerializedName("info")
    var info: Info? = null

    /**
     * Set on the client for the row to stand out in a list; never sent by the server.
     */
    @Transient
    var isHighlighted: Boolean = false

    /**
     * An unknown or missing type reads as USER_VIDEO_FRAGMENT.
     */
    var type: Type
        get() = Type.fromType(typeValue) ?: Type.USER_VIDEO_FRAGMENT
        set(value) {
            typeValue = value.value
        }

    fun type(): Type = type

    /**
     * Creation time in seconds.
     */
    val created: Long get() = createTime

    val offsetSeconds: Long? get() = offsetLength

    val imageUrl: String? get() = thumbnail

    val shareText: String get() = link?.url.orEmpty()

    /**
     * Without a media uri there is nothing to play, so the synopsis cannot be opened.
     */
    val isUnavailable: Boolean get() = media?.uri.isNullOrEmpty()

    /**
     * Plays the stream video [fragment] as a full stream.
     */
    fun setFragment(fragment: Fragment) {
        media = fragment.media
        thumbnail = fragment.thumbnail
        type = Type.FULL_STREAM
    }

    enum class Type {
        USER_VIDEO_FRAGMENT,
        EDITOR_VIDEO_FRAGMENT,
        FULL_STREAM;

        val value: String get() = name

        /**
         * The analytics screen name a synopsis of this type is opened from.
         */
        fun routeName(): String = if (this == FULL_STREAM) "SCREEN_STREAM" else "SCREEN_FRAGMENT"

        companion object {
            fun fromType(value: String?): Type? = entries.firstOrNull { it.value == value }
        }
    }

    /**
     * What a synopsis screen lists below its synopsis, read from the screen entity's "type"; the
     * names are those of [Type].
     */
    enum class FragmentType {
        USER_VIDEO_FRAGMENT,
        EDITOR_VIDEO_FRAGMENT,
        FULL_STREAM;

        fun typeName(): String = name

        companion object {
            fun fromType(value: String?): FragmentType? = entries.firstOrNull { it.name == value }
        }
    }

    /**
     * The video of a stream, an item of the stream's data layer.
     */
    class Fragment {
        @SerializedName("id")
        var id: Int = 0

        @SerializedName("thumbnail")
        var thumbnail: String? = null

        @SerializedName("media")
        var media: Media? = null
    }

    class Media {
        @SerializedName("uri")
        var uri: String? = null

        @SerializedName("share_uri")
        var shareUri: String? = null

        @SerializedName("isPrivate")
        var isPrivate: Boolean = false

        @SerializedName("access_type")
        var accessType: String? = null

        @SerializedName("facecast_numeric_id")
        var facecastNumericId: Long? = null

        @SerializedName("access")
        var access: Access? = null
    }

    class Access {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("eid")
        var eid: String? = null

        @SerializedName("access_keys")
        var accessKeys: List<String>? = null
    }

    class Stats {
        @SerializedName("was_liked")
        var wasLiked: Boolean = false
    }

    class Link {
        @SerializedName("url")
        var url: String? = null
    }

    class Info {
        @SerializedName("text")
        var text: String? = null
    }

    companion object {

        /**
         * Reads the keys ActionFactory.synopsisEntity writes. Media is rebuilt only when the
         * entity has a "uri", stats only when it has "WAS_LIKED".
         */
        @JvmStatic
        fun fromEntity(entity: EntityObject): Synopsis = Synopsis().apply {
            id = entity.id
            platformClientId = entity.getInt("platformClientId")
            profileId = entity.getInt("PROFILE_ID")
            description = entity.getString("description")
            likesCount = entity.getInt("LIKES_COUNT")
            dataLayerId = entity.getInt("dataLayerId")
            uuid = entity.getString("uuid")
            offsetLength = entity.getLongParam("offsetLength")
            offsetPosition = entity.getLongParam("offsetPosition")
            typeValue = entity.getStringOrNull("type")
            length = entity.getLong("length")
            processTime = entity.getLong("process_time")
            createTime = entity.getLong("create_time")
            thumbnail = entity.getStringOrNull("thumbnail")
            if (entity.has("uri")) {
                media = Media().apply {
                    uri = entity.getStringOrNull("uri")
                    shareUri = entity.getStringOrNull("share_uri")
                    isPrivate = entity.getBoolean("isPrivate")
                    accessType = entity.getStringOrNull("access_type")
                    facecastNumericId = entity.getLongParam("facecast_numeric_id")
                    val key = entity.getStringOrNull("key")
                    val eid = entity.getStringOrNull("eid")
                    val accessKey = entity.getStringOrNull("access_key")
                    if (key != null || eid != null || accessKey != null) {
                        access = Access().also {
                            it.key = key
                            it.eid = eid
                            it.accessKeys = accessKey?.let(::listOf)
                        }
                    }
                }
            }
            if (entity.has("WAS_LIKED")) {
                stats = Stats().apply { wasLiked = entity.getBoolean("WAS_LIKED") }
            }
        }
    }
}
