package app.ticket

import model.EntityObject
import state.PollState

/**
 * When a poll or quiz module shows its results, read from the module's "showResults" value
 * ("never", "after_close" or "always"; anything else counts as always).
 */
class VoteRules(private val module: EntityObject) {

    enum class Policy {
        NEVER,
        AFTER_CLOSE,
        ALWAYS
    }

    fun getPolicy(): Policy =
        when (module.getString("showResults").lowercase()) {
            "never" -> Policy.NEVER
            "after_close" -> Policy.AFTER_CLOSE
            else -> Policy.ALWAYS
        }

    /** Whether voting has ended: the module is marked closed or its end date has passed. */
    fun isClosed(): Boolean = !PollState.isActive(module)
}
