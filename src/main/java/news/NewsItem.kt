package news

import com.google.gson.annotations.SerializedName

/**
 * A news entry as far as navigation needs it: the id that opens it in the news workshop.
 */
class NewsItem(
    @SerializedName("id") val id: Int = 0
)
