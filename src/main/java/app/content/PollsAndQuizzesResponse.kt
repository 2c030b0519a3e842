package app.content

import base.AuthResponse
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Both lists start empty, so a missing key reads as no items.
 */
class PollsAndQuizzesResponse : AuthResponse() {

    @SerializedName("polls")
    val polls: List<JsonObject> = ArrayList()

    @SerializedName("quizzes")
    val quizzes: List<JsonObject> = ArrayList()
}
