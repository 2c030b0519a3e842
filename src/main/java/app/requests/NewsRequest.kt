/*
 * Body for creating a news item, built from a NewsViewModel by the secondary constructor. The
 * message goes out under "info".
 */
package app.requests

import app.context.AppContext
import app.files.FileRequest
import app.news.NewsViewModel
import app.publishing.Publication.PublishStatus
import com.google.gson.annotations.SerializedName

class NewsRequest(
    @SerializedName("name") private val name: String,
    @SerializedName("info") private val body: String,
    @SerializedName("format") private val format: String,
    @SerializedName("publicationDate") private val publicationDate: Long?,
    @SerializedName("publicationStatus") private val publicationStatus: String?,
    @SerializedName("image") private val image: FileRequest?,
    @SerializedName("imagePreview") private val imagePreview: FileRequest?,
) {
    /**
     * Publishing now sends the model's own status and no date. Otherwise the date is kept and the
     * status is forced to IDLE_FOR_PUBLISH. Images use the context from AppContext.get() rather
     * than a passed-in one.
     */
    constructor(vm: NewsViewModel) : this(
        vm.title,
        vm.message,
        vm.format.value,
        vm.publicationDate.takeUnless { vm.isPublishNow },
        if (vm.isPublishNow) vm.publicationStatus.value else PublishStatus.IDLE_FOR_PUBLISH.value,
        vm.image?.let { FileRequest.fromUri(AppContext.get(), it) },
        vm.imagePreview?.let { FileRequest.fromUri(AppContext.get(), it) }
    )
}
