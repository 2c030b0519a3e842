package records

import org.threeten.bp.LocalDateTime

/**
 * The editable fields of a record: the chosen service place, the reason, the date and time, and
 * the loyalty programmes. An [id] of 0 stands for a record not created yet.
 */
class RecordVm(
    val id: Int,
    var placeId: Int,
    var reason: String,
    var date: LocalDateTime,
    var loyaltyIds: List<Int>
)
