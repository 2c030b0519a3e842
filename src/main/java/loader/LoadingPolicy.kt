package loader

/** Where a list source loads from: only the stored data, or the server as well. */
enum class LoadingPolicy {
    LOCAL, REMOTE
}
