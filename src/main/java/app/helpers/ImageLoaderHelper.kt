package app.helpers

import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

object ImageLoaderHelper {

    /**
     * Loads [url] into [view]. A null or blank url clears the view and shows [placeholder], or
     * nothing when that is null too.
     */
    fun load(view: ImageView, url: String?, @DrawableRes placeholder: Int?) {
        if (url.isNullOrBlank()) {
            Glide.with(view).clear(view)
            if (placeholder != null) view.setImageResource(placeholder) else view.setImageDrawable(null)
            return
        }
        val request = Glide.with(view).load(url)
        (if (placeholder != null) request.placeholder(placeholder) else request).into(view)
    }
}
