package status

/**
 * Where a data source's loading stands.
 */
enum class Status {
    IDLE, LOADING, LOADED, FAILED
}
