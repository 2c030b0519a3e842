/*
 * Replaces the system's primary clip with plain text.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts text on the system clipboard. */
object ClipboardHelper {

    fun copy(context: Context, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip has no label, and it replaces whatever was on the clipboard before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }
}
