package u8

/** How a filter screen shows its choices; [value] is the name stored in the filter's model. */
enum class ViewMode(val value: String) : selectable.Details {
    CHECKBOXES("checkboxes")
}
