package media

/** Where a picked medium comes from. */
enum class MediaSource {
    GALLERY,
    CAMERA
}
