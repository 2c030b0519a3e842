/*
 * Nests the four discussion fields in a body object, so the JSON carries them under a single
 * "discussion" key. The factory builds both layers in one call.
 */
package app.request

import com.google.gson.annotations.SerializedName

class DiscussionRequest(@field:SerializedName("discussion") private val discussionBody: DiscussionBody) {

    class DiscussionBody(
        @field:SerializedName("thread") private val thread: String,
        @field:SerializedName("uid") private val uid: Long,
        @field:SerializedName("companionName") private val companionName: String,
        @field:SerializedName("message") private val message: String
    )

    companion object DiscussionRequestFactory {

        fun create(thread: String, uid: Long, companionName: String, message: String) = DiscussionRequest(DiscussionBody(thread, uid, companionName, message))
    }

}
