package model

import com.google.gson.annotations.SerializedName

/** One poll's answer as sent to the server: the poll and the chosen choices. */
class PollVote(
    @SerializedName("pollId") private val pollId: Int,
    @SerializedName("choices") private val choices: List<Choice>
) {
    fun pollId(): Int = pollId

    fun choices(): List<Choice> = choices

    /** A chosen choice; an "other" choice carries the typed text. */
    class Choice(
        @SerializedName("id") val id: Int,
        @SerializedName("text") val text: String? = null
    ) {
        /** A choice needs an id, and an "other" text must not be blank. */
        fun isValid(): Boolean = id != 0 && (text == null || text.isNotBlank())
    }
}
