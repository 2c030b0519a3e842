package pushmodel

import app.ticket.PushState
import app.time.DateTimeValue

/**
 * A push notification as the push workshop creates, edits and duplicates it. Addressees are
 * either all users or the union of [userIds], [roleIds], [emails] and [tokens]; [date] is the
 * planned send time in epoch seconds, null to send at once.
 */
data class Push(
    val id: Int = 0,
    val status: PushState.Status? = null,
    var text: String = "",
    var date: Long? = null,
    var isAllUsers: Boolean = false,
    var userIds: List<Int> = emptyList(),
    var roleIds: List<Int> = emptyList(),
    var emails: List<String> = emptyList(),
    var tokens: List<String> = emptyList(),
    var channelId: Int? = null,
    val editable: Boolean = true
) {
    val dateTime: DateTimeValue?
        get() = date?.let { DateTimeValue.ofEpochSecond(it) }

    /** A push can be sent once it has text. */
    val isValid: Boolean
        get() = text.isNotBlank()

    /** Valid and addressed to someone. */
    val isComplete: Boolean
        get() = isValid && hasAddressees

    val hasAddressees: Boolean
        get() = isAllUsers || userIds.isNotEmpty() || roleIds.isNotEmpty() ||
            emails.isNotEmpty() || tokens.isNotEmpty()

    fun canEdit(): Boolean = editable && status != PushState.Status.SENT

    fun toRequest(): PushRequest = PushRequest(
        text = text,
        date = date,
        allUsers = isAllUsers,
        userIds = userIds,
        roleIds = roleIds,
        emails = emails,
        tokens = tokens,
        channelId = channelId
    )
}
