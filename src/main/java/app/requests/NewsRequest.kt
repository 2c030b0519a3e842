package app.requests

import app.context.AppContext
import app.files.FileRequest
import app.news.NewsViewModel
import app.publishing.Publication.PublishStatus
import ly.c_2

class NewsRequest(
    @c_2("name") private val name: String,
    @c_2("info") private val body: String,
    @c_2("format") private val format: String,
    @c_2("publicationDate") private val publicationDate: Long?,
    @c_2("publicationStatus") private val publicationStatus: String?,
    @c_2("image") private val image: FileRequest?,
    @c_2("imagePreview") private val imagePreview: FileRequest?,
) {
    /**
     * Publishing now sends no date and uses the view model's status. Otherwise the date is sent
     * with IDLE_FOR_PUBLISH. Images are read from their URIs when this object is built.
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
