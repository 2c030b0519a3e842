/*
 * Wraps a Uri in a UriRequest with the builder's default settings.
 */
package app.uri

import android.net.Uri
import app.request.UriRequest

object UriRequestFactory {

    fun fromUri(uri: Uri): UriRequest {
        return UriRequest.Builder(uri)
                .build()
    }
}
