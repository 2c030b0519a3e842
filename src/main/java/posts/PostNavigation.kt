package posts

import publications.Post

/** A post with its neighbours in the list it was opened from; null at either end. */
data class PostNavigation(val post: Post, val previous: Post?, val next: Post?)
