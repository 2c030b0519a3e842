package model

import com.google.gson.annotations.SerializedName

/** The firegram of an act: fire columns per scene start, the scenes and the labels. */
class FiregramInfo(
    @SerializedName("primary_labels") var primaryLabels: List<FiregramLabel> = emptyList(),
    @SerializedName("secondary_labels") val secondaryLabels: List<FiregramLabel> = emptyList(),
    @SerializedName("scene_start_times") val sceneStartTimes: List<Float> = emptyList(),
    @SerializedName("scenes") val scenes: List<SceneInfo> = emptyList(),
) {
    /** A scene as the server sends it: its [start] in seconds and its [title]. */
    class SceneInfo(
        @SerializedName("start") val start: Long = 0,
        @SerializedName("title") val title: String? = null,
    )
}
