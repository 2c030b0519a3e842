package polygonal

/** Told when the image set on a [PolygonImageView] is loaded and scaled. */
interface OnImageReadyListener {
    fun onImageReady()
}
