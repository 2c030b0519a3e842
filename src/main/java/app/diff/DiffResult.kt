package app.diff

/** What an open screen has to do after a content update. */
enum class DiffResult {
    /** Its content changed: rebuild it. */
    UPDATE,
    /** Its screen was deleted: close it. */
    REMOVE,
    NOTHING
}
