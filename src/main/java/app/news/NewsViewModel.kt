package app.news

import android.net.Uri
import app.publishing.Publication.PublishStatus
import events.DescriptionFormat

/**
 * The editable fields of a news item while it is being written or edited. [publicationDate] is
 * epoch seconds; with [isPublishNow] the item goes out at once and the date is not sent. The
 * images are local or remote URIs; null means no image.
 */
class NewsViewModel(
    var title: String = "",
    var message: String = "",
    var format: DescriptionFormat = DescriptionFormat.PLAIN_TEXT,
    var publicationDate: Long? = null,
    var isPublishNow: Boolean = true,
    var publicationStatus: PublishStatus = PublishStatus.PUBLISHED,
    var image: Uri? = null,
    var imagePreview: Uri? = null
)
