package app.request

import app.data.EmojiData
import com.google.gson.annotations.SerializedName

/** Body of a label update (`fire/label/{id}`). */
class LabelRequest(
    @SerializedName("act") val actId: Int,
    @SerializedName("content") val content: String?,
    @SerializedName("content_hash") val contentHash: String?,
    @SerializedName("attachments") val attachments: List<Int>
) {
    /** Where on the live broadcast the label goes (epoch ms of the press); null for a comment on content. */
    @SerializedName("time")
    var time: Long? = null
        private set

    /** The machine name of the emoji the label carries, if any. */
    @SerializedName("emoji")
    var emojiTag: String? = null
        private set

    companion object {
        /** A label on live broadcast [broadcastId] at [time], with an emoji and/or a comment. */
        fun create(broadcastId: Int, time: Long, emojiData: EmojiData? = null, comment: String? = null) =
            LabelRequest(broadcastId, comment, null, emptyList()).also {
                it.time = time
                it.emojiTag = emojiData?.id
            }

        /** A comment label on act [id]: its text, the hash of the content it is on, its attachment ids. */
        fun create(id: Int, content: String?, contentHash: String?, attachments: List<Int>?) =
            LabelRequest(id, content, contentHash, attachments.orEmpty())
    }
}
