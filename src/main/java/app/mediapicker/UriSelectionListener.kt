/*
 * Listener receiving the Uri of a chosen media item.
 */
package app.mediapicker

import android.net.Uri

interface UriSelectionListener {
    fun onUriSelected(uri: Uri)
}
