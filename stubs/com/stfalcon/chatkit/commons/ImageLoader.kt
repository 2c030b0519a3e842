// Stand-in for the chat UI library's image-loader callback (com.github.stfalcon:chatkit is not served).
package com.stfalcon.chatkit.commons

import android.widget.ImageView

/** Loads the image at [url] (null or blank for none) into [imageView]; [payload] is the caller's. */
fun interface ImageLoader {
    fun loadImage(imageView: ImageView, url: String?, payload: Any?)
}
