package app.post

import com.google.gson.annotations.SerializedName

/**
 * Body of a channel post create or edit: the text as "info" and its first line as "name", with
 * attached images as an "image" relationship.
 */
class ChannelPost private constructor(
    @field:SerializedName("name") val name: String?,
    @field:SerializedName("info") val info: String?,
    @field:SerializedName("relationships") val relationships: List<Attachment>
) {

    class Attachment(
        @field:SerializedName("type") val type: String,
        @field:SerializedName("identifiers") val ids: List<Int>
    )

    companion object {
        /**
         * Null or empty attachment ids add no relationship.
         */
        fun post(text: String?, attachmentIds: List<Int>?): ChannelPost {
            val name = text?.trim()?.lineSequence()?.firstOrNull()?.takeIf { it.isNotBlank() }
            val relationships = attachmentIds
                ?.takeIf { it.isNotEmpty() }
                ?.let { listOf(Attachment("image", it)) }
                ?: emptyList()
            return ChannelPost(name, text, relationships)
        }
    }
}
