package model

import com.google.gson.annotations.SerializedName

/** One part of an act: its length and its counters. */
class Part(
    @SerializedName("duration") val durationSeconds: Int = 0,
    @SerializedName("counters") val counters: PartCounters = PartCounters(),
)

/** Comment and play counts of a part; the act screen raises them as the viewer adds to them. */
class PartCounters(
    @SerializedName("comments_count") var commentCount: Int = 0,
    @SerializedName("plays_count") var playCount: Int = 0,
)
