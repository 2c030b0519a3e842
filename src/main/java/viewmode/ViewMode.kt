package viewmode

/** How the photo slider shows its controls: all of them, or only the photo. */
enum class ViewMode {
    CONTROLS,
    PHOTO_ONLY
}
