/*
 * Post list adapter for PostViewModel items built on PostMessageType holders; onPostsSet ignores
 * the list it receives.
 */
package app.feed.ui

import app.chat.adapters.PostAdapter
import app.feed.model.PostViewModel
import app.images.UserUtils

class PostListAdapter : PostAdapter<PostViewModel>("anonymous", PostMessageType(), UserUtils) {

    override fun onPostsSet(items: MutableList<PostViewModel>?) {
    }

}
