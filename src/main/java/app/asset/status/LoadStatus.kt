package app.asset.status

/** Where a file's upload stands: waiting, under way, done or failed. */
enum class LoadStatus {
    IDLE,
    LOADING,
    LOADED,
    ERROR
}
