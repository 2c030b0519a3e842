package video

import android.net.Uri

object VimeoUrls {

    /** True for a link on vimeo.com or one of its subdomains. */
    fun isVimeo(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        return host == "vimeo.com" || host.endsWith(".vimeo.com")
    }
}
