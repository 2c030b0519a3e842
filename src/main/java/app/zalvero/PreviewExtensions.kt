package app.zalvero

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import app.component2.MediaPreviewModel
import app.events.showFromActivity
import app.media2.MediaItem
import app.media2.VideoViewModel
import app.navigation.ActionFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions

/**
 * Builds a Glide request for the preview image, applying the given transforms if there are any
 */
fun VideoViewModel.loadPreviewImage(ctx: Context, vararg transforms: BitmapTransformation): RequestBuilder<Drawable> {
    return Glide.with(ctx).load(previewUrl).let {
        // Without transforms, the request is returned as it is, with no extra options applied.
        if (transforms.isNotEmpty()) {
            it.apply(RequestOptions().transforms(*transforms))
        } else {
            it
        }
    }
}

/**
 * Opens internal media in the fullscreen content template and other sources as a web URL
 */
fun VideoViewModel.openPreview(activity: Activity) {
    val sourceType = this.sourceType.let {
        // OTHER falls back to the video's own source type
        if (it == MediaItem.SourceType.OTHER) videoSourceType else it
    }

    // Source types other than internal, external and other do nothing.
    when (sourceType) {
        // Internal media opens in the content_fullscreen template.
        MediaItem.SourceType.INTERNAL -> {
            MediaPreviewModel.fromVideo(this).let { model ->
                ActionFactory.viewAction(model, "", "content_fullscreen")
                        .showFromActivity(activity)
            }
        }

        // OTHER reaches this branch only when videoSourceType is OTHER as well.
        MediaItem.SourceType.EXTERNAL,
        MediaItem.SourceType.OTHER -> {
            IntentHelper.openWebUrl(activity, videoUrl)
        }

        else -> {
        }
    }
}
