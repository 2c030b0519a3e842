package video

import android.net.Uri

object YoutubeUrls {

    /** True for a link on youtube.com (or a subdomain) or youtu.be. */
    fun isYoutube(url: String?): Boolean {
        val host = url?.let { Uri.parse(it).host } ?: return false
        return host == "youtu.be" || host == "youtube.com" || host.endsWith(".youtube.com")
    }
}
