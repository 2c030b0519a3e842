package player

import sizing.Resizable

/** A player view that can shrink to its player alone; resizing it means minimizing it. */
interface Minimizable : Resizable {
    fun minimize()

    override fun resize() = minimize()
}
