/*
 * The bookmark flag read from the server's isFavorite field.
 */
package favorite

import com.google.gson.annotations.SerializedName

class BookmarkStatus(
    @SerializedName("isFavorite")
    val isFavorite: Boolean = false
)
