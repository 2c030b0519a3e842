package viewmode

/** Whether the slider's caption shows in full (expanded) or cut to two lines (collapsed). */
enum class ViewState {
    COLLAPSED,
    EXPANDED
}
