package sections

import model.ScreenComponent
import model.ViewComponent

/** Screens that open one section. */
object SectionComponent {

    /** A screen titled [title] showing the section at [position]. */
    fun create(title: String, position: Int): ScreenComponent =
        ScreenComponent("content").apply {
            put("name", title)
            putRegion("content", ViewComponent().apply {
                type = "section"
                put("position", position)
            })
        }
}
