/*
 * Pairs a list's display status with an optional error, which defaults to null.
 */
package biz.i20.campuzcore.ng.engine.manager.protobrain

data class ListState(val state: Status, val err: Throwable? = null) {
    enum class Status {
        DATA,
        PROGRESS,
        PROGRESS_PAGE,
        ERROR,
        ERROR_PAGE,
        EMPTY,
    }
}
