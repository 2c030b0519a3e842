package timeline

/** A scene of the act, from [start] to [end] in ms. */
class Scene(
    val title: String?,
    val start: Long,
    val end: Long,
)
