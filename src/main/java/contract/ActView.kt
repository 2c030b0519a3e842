package contract

import sizing.Resizable

/** The act screen as its host sees it. */
interface ActView : Resizable {
    /** Lays the screen out once its view is created. */
    fun onViewSetup()

    /** Resizing the act screen lays it out to fill its parent. */
    override fun resize() = onViewSetup()
}
