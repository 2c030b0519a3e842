package access.data

import model.Action
import java.util.concurrent.atomic.AtomicLong

/**
 * One alert of the alert list: an icon, a text and an optional action run when the alert is tapped.
 * Each alert gets an id of its own; [uid] is set only on error alerts and marks duplicates.
 */
class AccessItemData(
    val icon: Int,
    val name: CharSequence,
    var action: Action? = null,
    val uid: String? = null
) {

    val id: Long = nextId.incrementAndGet()

    private companion object {
        val nextId = AtomicLong()
    }
}
