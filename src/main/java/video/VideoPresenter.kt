/*
 * Holds a video URL and pushes it into the current holder whenever a holder is bound or the URL
 * changes. A null URL loads an empty string.
 */
package video

class VideoPresenter(private var url: String? = null) : app.ui.base.BaseRecyclerAdapter<VideoViewHolder>(VideoViewHolder.Factory) {

    override fun onBind(holder: VideoViewHolder) {
        super.onBind(holder)
        applyUrl()
    }

    fun setUrl(url: String?) {
        this.url = url
        applyUrl()
    }

    private fun applyUrl() {
        currentHolder?.apply {
            loadUrl(url ?: "")
        }
    }

}
