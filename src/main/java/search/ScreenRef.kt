package search

import model.ListItemModel
import model.ScreenComponent
import store.EntityStore

/** Turns a page reference typed or linked as text into the screen it names. */
object ScreenRef {

    /**
     * A number is the id of a stored screen; an http or https address opens in a "web" screen;
     * any other text opens a search for it. Null when the text is null or blank, or no screen is
     * stored under the number.
     */
    fun fromString(ref: String?): ScreenComponent? {
        val text = ref?.trim()
        if (text.isNullOrEmpty()) return null
        val id = text.toIntOrNull()
        return when {
            id != null -> EntityStore.Shared.findScreen(id)
            text.startsWith("http://", ignoreCase = true) || text.startsWith("https://", ignoreCase = true) ->
                ScreenComponent("content").apply {
                    type = "web"
                    put("url", text)
                }
            else -> ScreenComponent("content").apply {
                type = "screen"
                put("name", text)
                putRegion("content", ListItemModel.ofType("search_conspects").apply { put("query", text) })
            }
        }
    }
}
