package app.chat.adapters

import com.stfalcon.chatkit.commons.ImageLoader
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.messages.MessagesListAdapter
import publications.Post

/**
 * A channel's posts, newest first (position 0). Each row shows the view model that the factory
 * set with [setViewModelFactory] builds from its post; the factory must be set before posts are
 * added. Posts are matched by id.
 */
abstract class PostAdapter<T : Any>(
    senderId: String,
    holders: MessageHolders,
    imageLoader: ImageLoader?
) : MessagesListAdapter<T>(senderId, holders, imageLoader) {

    private val posts: MutableList<Post> = ArrayList()
    private var viewModelFactory: ((Post) -> T)? = null

    fun setViewModelFactory(factory: (Post) -> T) {
        viewModelFactory = factory
    }

    /** Called with the rows' view models after rows were added or removed. */
    open fun onPostsSet(items: MutableList<T>?) {
    }

    /** A copy of the shown posts, newest first. */
    fun currentPosts(): List<Post> = ArrayList(posts)

    fun getPosts(): List<Post> = currentPosts()

    /** The number of rows. */
    fun itemCount(): Int = posts.size

    /** The shown post with the id of [post], or [post] itself when it is not shown. */
    fun wrapPost(post: Post): Post = posts.firstOrNull { it.id == post.id } ?: post

    /** [toStart] adds the post as the newest one and scrolls to it; else it goes last. */
    fun addPost(post: Post, toStart: Boolean) {
        if (toStart) {
            posts.add(0, post)
            addToStart(buildViewModel(post), true)
        } else {
            posts.add(post)
            addToEnd(listOf(buildViewModel(post)), false)
        }
        onPostsSet(items)
    }

    /** Adds older posts after the shown ones; [reverse] adds them in reverse order. */
    fun addPosts(list: List<Post>, reverse: Boolean) {
        if (list.isEmpty()) return
        val ordered = if (reverse) list.reversed() else list
        posts.addAll(ordered)
        addToEnd(ordered.map(::buildViewModel), false)
        onPostsSet(items)
    }

    /** Redraws the row with the id of [post] from [post]; false when no row has that id. */
    fun replacePost(post: Post): Boolean {
        val position = positionOf(post.id.toString())
        if (position < 0) return false
        posts[position] = post
        update(position, buildViewModel(post))
        return true
    }

    fun updatePost(post: Post) {
        replacePost(post)
    }

    /** Puts [post] into the row of the temporary post [tempId]; nothing when no row has that id. */
    fun replaceTemporary(tempId: String, post: Post) {
        val position = positionOf(tempId)
        if (position < 0) return
        posts[position] = post
        update(position, buildViewModel(post))
    }

    fun removeById(id: String) {
        val position = positionOf(id)
        if (position < 0) return
        posts.removeAt(position)
        delete(position)
        onPostsSet(items)
    }

    /** Redraws the row of [post] after its like state changed. */
    fun notifyLike(post: Post) {
        val position = positionOf(post.id.toString())
        if (position >= 0) notifyItemChanged(position)
    }

    private fun positionOf(id: String): Int = posts.indexOfFirst { it.id.toString() == id }

    private fun buildViewModel(post: Post): T {
        val factory = checkNotNull(viewModelFactory) { "setViewModelFactory must be called before posts are added" }
        return factory(post)
    }
}
