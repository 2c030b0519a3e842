package app.ticket

import model.EntityObject

/** The video of an entity shown as a text section: its link and whether it goes above or below the text. */
class TicketSection(private val entity: EntityObject) {

    enum class Position { TOP, BOTTOM }

    /** The entity's own "videoUrl"; "" without one. */
    fun videoLink(): String = entity.getString("videoUrl")

    /** The "videoUrl" of the entity's first video asset; "" without one. */
    fun fallbackVideoLink(): String =
        entity.getRelated("video", "assetVideo").firstOrNull()?.getString("videoUrl").orEmpty()

    /** BOTTOM when "videoPosition" is "bottom" (any case), else TOP. */
    fun videoPosition(): Position =
        if (entity.getString("videoPosition").equals("bottom", ignoreCase = true)) Position.BOTTOM else Position.TOP
}
