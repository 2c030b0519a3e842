/*
 * Keeps at most one selected post and asks the adapter to redraw each post whose selected state
 * changes.
 */
package app.chat.posts

import app.chat.adapters.PostAdapter
import app.chat.domain.PostSelection
import publications.Post

// Выбор поста
class PostSelectionState(
    private val adapter: PostAdapter<*>
) : PostSelection {

    private val selectedPosts: MutableList<Post> = ArrayList()

    /**
     * clear only empties the list and redraws nothing, while clearSelection also redraws the post
     * that was selected.
     */
    override fun clear() {
        selectedPosts.clear()
    }

    override fun selectPost(post: Post) {
        // contains uses equals, but isSelected matches by id. Tapping the selected post again
        // clears the selection, and tapping another post swaps the selection and redraws both
        // posts.
        if (selectedPosts.contains(post)) {
            clearSelection()
        } else {
            val lastSelectedPost = selectedPosts.firstOrNull()
            selectedPosts.clear()
            selectedPosts.add(post)
            if (lastSelectedPost != null) {
                adapter.replacePost(lastSelectedPost)
            }
        }
        adapter.replacePost(post)
    }

    override fun isSelected(post: Post): Boolean {
        for (selectedPost in selectedPosts) {
            if (selectedPost.id == post.id) {
                return true
            }
        }
        return false
    }

    override fun clearSelection() {
        val firstSelectedPost = selectedPosts.firstOrNull()
        if (firstSelectedPost != null) {
            clear()
            adapter.replacePost(firstSelectedPost)
        }
    }
}
