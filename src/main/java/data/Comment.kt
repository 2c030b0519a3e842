package data

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import app.zalvero.JsonConverter
import model.EntityObject

/**
 * A comment on a post, news item or submission as the comments endpoint sends it: its text,
 * creation time (epoch seconds) and author.
 */
class Comment(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("text")
    val text: String = "",
    @SerializedName("created")
    val created: Long = 0,
    @SerializedName("user")
    val author: Author? = null
) {

    class Author(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("surName")
        val surName: String = "",
        @SerializedName("imageUrl")
        val imageUrl: String = ""
    ) {
        /** "Name Surname", blank parts dropped. */
        val displayName: String
            get() = listOf(name, surName).filter { it.isNotBlank() }.joinToString(" ")

        /** The author as a "user" entity, for avatar loading and opening the profile. */
        fun toEntity(): EntityObject = EntityObject().also {
            it.type = "user"
            it.id = id
            it.setField("name", name)
            it.setField("surName", surName)
            it.setField("imageUrl", imageUrl)
        }
    }

    companion object {
        /** The comments of the endpoint's answer: its "comments" array, or "data" when that is absent. */
        fun listFrom(json: JsonObject): List<Comment> {
            val array = json.getAsJsonArray("comments") ?: json.getAsJsonArray("data") ?: return emptyList()
            return array.filter { it.isJsonObject }.map { JsonConverter.gson.fromJson(it, Comment::class.java) }
        }
    }
}
