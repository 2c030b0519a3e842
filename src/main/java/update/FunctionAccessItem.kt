package update

import com.google.gson.annotations.SerializedName

/**
 * One server-side function switch, found by [key]. When [ids] is not empty the function is on
 * only for the entities listed there.
 */
data class FunctionAccessItem(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("enabled")
    val enabled: Boolean = false,
    @SerializedName("ids")
    val ids: List<Int> = emptyList()
) {
    fun isEnabledFor(id: Int): Boolean = enabled && (ids.isEmpty() || id in ids)
}
