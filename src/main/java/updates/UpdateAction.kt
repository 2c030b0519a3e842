package updates

/** What a content diff means for one shown item. */
enum class UpdateAction {
    UPDATE,
    REMOVE
}
