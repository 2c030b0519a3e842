package app.tags

import com.google.gson.annotations.SerializedName

/**
 * The default hashtags the server suggests for a stream or a fragment.
 */
class Tags {

    @SerializedName("tags")
    private var tags: List<String>? = null

    /**
     * The tags as sent, empty when the answer has none.
     */
    fun items(): List<String> = tags.orEmpty()
}
