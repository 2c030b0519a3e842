package app.infolist

import app.component2.BaseComponent
import app.section.TextSection
import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * The entity's "infoList": one line per entry, "title: value" for an object with those fields, or
 * the entry itself when it is plain text; hidden when there are none.
 */
class InfoListSection(parent: BaseComponent) : TextSection(parent, "infoList") {

    override val text: String
        get() {
            val entries = entity.getValue("infoList") as? JsonArray ?: return ""
            return entries.mapNotNull(::line).filter { it.isNotBlank() }.joinToString("\n")
        }

    private fun line(entry: JsonElement): String? = when {
        entry.isJsonPrimitive -> entry.asString
        entry.isJsonObject -> {
            val json = entry.asJsonObject
            val title = json.get("title")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            val value = json.get("value")?.takeIf { it.isJsonPrimitive }?.asString.orEmpty()
            if (title.isBlank()) value else "$title: $value"
        }
        else -> null
    }
}
