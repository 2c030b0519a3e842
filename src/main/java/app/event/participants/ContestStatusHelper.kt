/*
 * Works out where a contest stands in time and registration, and which status text to show for it.
 * getEventStatus and getRegistrationStatus each compare the current network time with a pair of
 * contest timestamps. toParticipationStatus maps a registration to a yes/no participation flag.
 * getStatusText takes those three results and picks one localized message by a fixed priority.
 */
package app.event.participants

import android.content.Context
import app.R
import app.calendar4.EventDelegate
import app.contest.ContestStatus
import app.contest.ParticipationStatus
import app.contest.RegistrationStatus
import app.core.NetworkTime
import app.ticket.Contest
import app.ticket.Registration
import app.time.toZonedDateTime

object ContestStatusHelper {
    /**
     * Both bounds and the current time go through toZonedDateTime, so the comparisons below are
     * between like values. For example, with start 10:00 and end 12:00, the result at 12:00
     * exactly is ENDED.
     */
    fun getEventStatus(contest: Contest): ContestStatus {
        val start = contest.dateStart.toZonedDateTime()
        val end = contest.dateEnd.toZonedDateTime()
        // The clock is read on every call, so the event status and the registration status read in
        // two separate calls may see slightly different instants.
        val today = NetworkTime.getNetworkTimeSeconds().toZonedDateTime()

        return when {
            today.isBefore(start) -> ContestStatus.NOT_STARTED
            // This check includes the start and excludes the end.
            !today.isBefore(start) && today.isBefore(end) -> ContestStatus.GOING
            else -> ContestStatus.ENDED
        }
    }

    /**
     * Registration is available only inside the registration window, its start included. A
     * participantsMax of zero or less means there is no limit on places.
     */
    fun getRegistrationStatus(contest: Contest): RegistrationStatus {
        val start = contest.registrationStart.toZonedDateTime()
        val end = contest.registrationEnd.toZonedDateTime()
        val today = NetworkTime.getNetworkTimeSeconds().toZonedDateTime()

        return when {
            today.isBefore(start) -> RegistrationStatus.REGISTRATION_WILL_START_SOON
            !today.isBefore(start) && today.isBefore(end) -> when {
                // The number of free places is participantsMax minus participants. For example,
                // with a max of 20 and 20 participants there are 0 free places, which gives
                // UNAVAILABLE. With 25 participants the result is negative, which also gives
                // UNAVAILABLE.
                contest.participantsMax > 0 -> when {
                    (contest.participantsMax - contest.participants) > 0 ->
                        RegistrationStatus.REGISTRATION_AVAILABLE

                    else ->
                        RegistrationStatus.REGISTRATION_UNAVAILABLE
                }

                else ->
                    RegistrationStatus.REGISTRATION_AVAILABLE
            }

            else ->
                RegistrationStatus.REGISTRATION_END
        }
    }
    /**
     * A null status and any value other than REGISTERED both give NOT_PARTICIPATING.
     */
    fun toParticipationStatus(status: Registration.RegistrationStatus?): ParticipationStatus {
        return if (status == Registration.RegistrationStatus.REGISTERED)
            ParticipationStatus.PARTICIPATING
        else
            ParticipationStatus.NOT_PARTICIPATING
    }

    /**
     * The three statuses are passed in rather than recomputed, so the text matches what the caller
     * already computed. Only the free-places count is read again from the contest.
     */
    fun getStatusText(
        ctx: Context,
        contest: Contest,
        eventStatus: ContestStatus,
        registrationStatus: RegistrationStatus,
        participationStatus: ParticipationStatus
    ): String {
        // The branch order sets the priority. An ended event wins over everything else, so a
        // registered user of a finished contest sees "event ended". Being registered wins over
        // every registration-window message.
        return when {
            eventStatus == ContestStatus.ENDED ->
                ctx.getString(R.string.component_contest_entity_event_ended)

            participationStatus == ParticipationStatus.PARTICIPATING ->
                ctx.getString(R.string.component_contest_entity_you_are_registered)

            registrationStatus == RegistrationStatus.REGISTRATION_WILL_START_SOON -> {
                val start = contest.registrationStart.toZonedDateTime()
                ctx.getString(
                    R.string.component_contest_entity_registration_will_start_in,
                    EventDelegate.getTimeBefore(ctx, start)
                )
            }

            registrationStatus == RegistrationStatus.REGISTRATION_END ->
                ctx.getString(R.string.component_contest_entity_registration_closed)

            // Reached only while registration is open. For example, a max of 30 with 12
            // participants shows 18 places available, and 30 participants shows no free places.
            contest.participantsMax > 0 -> {
                val amount = contest.participantsMax - contest.participants
                if (amount > 0) {
                    ctx.getString(R.string.component_contest_entity_places_available, amount)
                } else {
                    ctx.getString(R.string.component_contest_entity_no_free_places)
                }
            }

            else ->
                ctx.getString(R.string.component_contest_entity_registration_opened)
        }
    }
}
