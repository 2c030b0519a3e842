package app.model

import com.google.gson.annotations.SerializedName

/** The fire counts of an act split into pieces, for its bar chart. */
class FireBarChart {

    /** The likes given to the act; only their number is read. */
    @SerializedName("likes")
    val likes: List<Any> = emptyList()
}
