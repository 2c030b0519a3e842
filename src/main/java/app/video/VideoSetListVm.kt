/*
 * An immutable holder of an id, an image Uri and a title, with data-class equality and copy.
 */
package app.video

import android.net.Uri

data class VideoSetListVm constructor(val id: Int, val imageUri: Uri, val title: String)
