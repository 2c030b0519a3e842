package comments

/** A comment on an act: its [text] and the video position it refers to in ms, if any. */
open class Comment(
    val text: String?,
    val time: Long?,
)
