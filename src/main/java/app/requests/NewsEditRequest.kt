/*
 * Builds a news edit body from the view model before and after editing. fromChanges fills title
 * and body through changedValue and always sends the final publication status. It turns each image
 * pair into a FileRequest via resolveImage, which passes the Android context on to
 * FileRequest.fromUri.
 */
package app.requests

import android.content.Context
import android.net.Uri
import app.events.filter.ChangeTracker.changedValue
import app.files.FileRequest
import app.news.NewsViewModel
import com.google.gson.annotations.SerializedName

class NewsEditRequest(
    @SerializedName("name") private val name: String? = null,
    @SerializedName("body") private val body: String? = null,
    @SerializedName("format") private val format: String? = null,
    @SerializedName("publicationDate") private val publicationDate: Long? = null,
    @SerializedName("publicationStatus") private val publicationStatus: String? = null,
    @SerializedName("image") private val image: FileRequest? = null,
    @SerializedName("imagePreview") private val imagePreview: FileRequest? = null,
) {

    companion object {
        // A new or replaced image is sent as a file, a removed one as an empty file, an unchanged one not at all
        private fun resolveImage(context: Context, initialUri: Uri?, changedUri: Uri?): FileRequest? {
            return when {
                initialUri == null && changedUri != null -> FileRequest.fromUri(context, changedUri)
                // Uri equality decides replacement, so picking the same Uri again counts as
                // unchanged.
                initialUri != null && changedUri != null && initialUri != changedUri -> FileRequest.fromUri(
                    context,
                    changedUri
                )
                initialUri != null && changedUri == null -> FileRequest.empty()
                else -> null
            }
        }

        fun fromChanges(ctx: Context, initial: NewsViewModel, final: NewsViewModel): NewsEditRequest {
            return NewsEditRequest(
                name = changedValue(initial, final, NewsViewModel::title),
                body = changedValue(initial, final, NewsViewModel::message),
                publicationStatus = final.publicationStatus.value,
                publicationDate = if (initial.publicationDate == final.publicationDate || final.isPublishNow)
                    null
                else
                    final.publicationDate,
                image = resolveImage(ctx, initial.image, final.image),
                imagePreview = resolveImage(ctx, initial.imagePreview, final.imagePreview),
            )
        }
    }
}
