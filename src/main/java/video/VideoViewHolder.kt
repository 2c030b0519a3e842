/*
 * View holder for the video layout. The Factory inflates the layout without attaching it to the
 * parent, finds the wrapper frame and web view by id, and builds the holder. Loading a URL is
 * delegated to a controller around the web view.
 */
package video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import res.LayoutIds
import res.ViewIds

class VideoViewHolder(
        root: View,
        wrapper: ViewGroup,
        private val webView: WebView
) : app.ui.base.BaseViewHolder(root) {
    /**
     * Each holder creates one controller, and it does all the loading into this web view.
     */
    private val webViewController = web.WebViewController(webView)

    fun loadUrl(url: String) {
        webViewController.load(url)
    }

    companion object Factory :
            holders.ViewHolderFactory<VideoViewHolder>() {
        override fun onCreateView(ctx: Context, root: ViewGroup?): View {
            val layout = LayoutIds.component_video
            val inflater = LayoutInflater.from(ctx)
            // Passing false inflates with the parent's layout params but leaves attaching to the
            // caller.
            return inflater.inflate(layout, root, false)
        }

        override fun create(v: View): VideoViewHolder {
            val wrapper = v.findViewById<FrameLayout>(ViewIds.youtube_view_wrapper)
            val webView = v.findViewById<WebView>(ViewIds.youtube_view)
            return VideoViewHolder(
                    v,
                    wrapper,
                    webView
            )
        }
    }
}
