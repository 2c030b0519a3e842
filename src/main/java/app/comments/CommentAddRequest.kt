/*
 * Request body for adding a comment; Gson writes text under "text".
 */
package app.comments

import com.google.gson.annotations.SerializedName

class CommentAddRequest(
    @SerializedName("text")
    val text: String
)
