package app.requests

import ly.c_2

/**
 * Either list defaults to empty, so a request may carry only additions or only removals.
 */
data class EditScheduleRequest(
    @c_2("add") val idsToAdd: List<Int> = emptyList(),
    @c_2("remove") val idsToRemove: List<Int> = emptyList()
)
