package mapper

/**
 * What a synopsis row shows: its title, description and likes.
 */
data class SynopsisViewState(
    val title: String,
    val description: String,
    val likesCount: Int,
    val isLiked: Boolean
)
