/*
 * Two media kinds, photo and video, with no behavior attached.
 */
package app.media3

enum class MediaType {
    PHOTO,
    VIDEO
}
