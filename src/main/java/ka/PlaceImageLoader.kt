/*
 * Starts a drawable Glide request for a place's image from the given context. The caller adds any
 * options and the target.
 */
package ka

import android.content.Context
import android.graphics.drawable.Drawable
import app.data.Place
import app.zalvero.loadDrawableImage
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

/** Loads a place's picture: its "image" entity. */
object PlaceImageLoader {
    fun load(context: Context, place: Place): RequestBuilder<Drawable> =
        Glide.with(context).loadDrawableImage(place.image())
}
