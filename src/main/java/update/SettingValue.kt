package update

import com.google.gson.annotations.SerializedName

/**
 * Display labels the server sets for one entity type, found by [key].
 */
data class SettingValue(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("entityType")
    val entityType: String = "",
    @SerializedName("label")
    val label: String = "",
    @SerializedName("labelPlural")
    val labelPlural: String = ""
) {
    /** The label for one item. */
    val singularTitle: String
        get() = label

    /** The label for several items. */
    val pluralTitle: String
        get() = labelPlural
}
