/*
 * Three stages of a contest: not started, going and ended.
 */
package app.contest

enum class ContestStatus {
    NOT_STARTED,
    GOING,
    ENDED
}
