package app.data

import android.net.Uri

/**
 * One reaction emoji: its machine name [id], the label tag it is sent with (null when it has
 * none), its sort [weight] (lower first) and its image.
 */
data class EmojiData(
    val id: String,
    val tag: String?,
    val weight: Int,
    val uri: Uri
)
