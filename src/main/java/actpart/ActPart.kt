package actpart

import app.model.Act
import model.Part

/**
 * One part of an act opened on the act screen: the act [id], the [part] and its start in the act in
 * seconds; [act] is the act itself when it is known.
 */
class ActPart(
    val id: Int,
    val part: Part?,
    val startSeconds: Long = 0,
    val act: Act? = null,
)
