/*
 * Gson body sending several poll votes together under one "polls" key.
 */
package app.request

import model.PollVote
import com.google.gson.annotations.SerializedName

data class MultiplePollVoteRequest(
    @SerializedName("polls") private val polls: List<PollVote>
)
