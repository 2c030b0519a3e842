package app.request

import android.net.Uri

/** A request for the content at [uri]. */
class UriRequest private constructor(val uri: Uri) {

    class Builder(private val uri: Uri) {
        fun build(): UriRequest = UriRequest(uri)
    }
}
