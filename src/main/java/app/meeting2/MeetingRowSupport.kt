package app.meeting2

import android.content.Context
import app.alerts.AlertBus
import app.calendar4.EventDelegate
import app.core.UserSessionManager
import app.events.items.BaseListItem
import app.fastitem.FastItem
import app.meeting3.ParticipantStatus
import model.EntityObject

/** The signed-in user's id; 0 without one. */
internal val UserSessionManager.id: Int
    get() = getUserId()

/** The participant's status in a meeting; null without a participant or for an unknown status. */
internal fun ParticipantStatus.Companion.fromParticipant(participant: EntityObject?): ParticipantStatus? =
    statusOf(participant)

/** The entity row that this adapter row shows. */
internal val FastItem.listItem: BaseListItem
    get() = model as BaseListItem

/** The entity's type and id, which pick it out among all entities. */
internal val EntityObject.key: Pair<String, Int>
    get() = type to id

internal fun AlertBus.reportError(e: Throwable) {
    showError(e, null)
}

internal fun AlertBus.reportMessage(message: String) {
    showErrorText(message, null)
}

/** The time left until the event ends, while it runs; "" otherwise. */
internal fun EventDelegate.timeLeft(ctx: Context): String = getEndsInText(ctx)

/** The time until the event starts, when it is soon or marked; "" otherwise. */
internal fun EventDelegate.timeBefore(ctx: Context): String = getStartsInText(ctx)

/** The event's time as shown in lists. */
internal fun EventDelegate.eventTime(ctx: Context): String = timeDisplay(ctx)

/** The titles of the places the entity is held at. */
internal fun EventDelegate.Companion.placeName(entity: EntityObject): String = formatChainText(entity)
