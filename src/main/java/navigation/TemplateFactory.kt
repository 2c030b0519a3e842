package navigation

import model.Template

/**
 * The screen templates the app has a layout for, by name. Each layout is `template_<name>` and
 * holds a view tagged with each region name.
 */
object TemplateFactory {

    const val CONTENT = "content"
    const val CONTENT_FULLSCREEN = "content_fullscreen"
    const val CONTENT_DATE = "content_date"
    const val HAMBURGER_MENU = "hamburger_menu"

    private val regionsByTemplate = mapOf(
        CONTENT to listOf("topbar", "content"),
        CONTENT_FULLSCREEN to listOf("content"),
        CONTENT_DATE to listOf("topbar", "date", "content"),
        HAMBURGER_MENU to listOf("topbar", "header", "content", "footer")
    )

    /** The template of this name; an unknown name gives the "content" template. */
    fun create(name: String): Template {
        val known = if (regionsByTemplate.containsKey(name)) name else CONTENT
        return Template(known, regionsByTemplate.getValue(known))
    }
}
