/*
 * Two states of a load: still in progress, or finished and ready.
 */
package app.meeting3

enum class LoadState {
    LOADING,
    READY,
}
