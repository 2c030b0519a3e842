/*
 * Carries schedule ids to add and remove; either list defaults to empty.
 */
package app.requests

import com.google.gson.annotations.SerializedName

data class EditScheduleRequest(
    @SerializedName("add") val idsToAdd: List<Int> = emptyList(),
    @SerializedName("remove") val idsToRemove: List<Int> = emptyList()
)
