package actpart

import model.Part

/** One part of an act opened on the act screen: the act [id], the [part] and its start in the act in seconds. */
class ActPart(
    val id: Int,
    val part: Part?,
    val startSeconds: Long = 0,
)
