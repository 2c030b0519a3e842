/*
 * Whether the user is taking part in the contest.
 */
package app.contest

enum class ParticipationStatus {
    NOT_PARTICIPATING,
    PARTICIPATING
}
