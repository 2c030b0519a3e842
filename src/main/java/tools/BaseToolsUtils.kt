/*
 * Turns a URL string into an Android Uri through Uri.parse.
 */
package tools

import android.net.Uri

object BaseToolsUtils {

    fun parseUri(url: String): Uri = Uri.parse(url)
}
