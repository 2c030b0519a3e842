package guide

import guides.GuideType
import model.ScreenComponent
import model.ViewComponent

/** Screens that show one guide. */
object GuideScreen {

    /** A screen with the guide component of [type] as its content. */
    fun forType(type: GuideType): ScreenComponent =
        ScreenComponent("content").apply {
            this.type = "screen"
            putRegion("content", ViewComponent().apply { this.type = type.value })
        }
}
