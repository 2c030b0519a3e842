package programs

import android.graphics.Color
import model.EntityObject
import org.threeten.bp.LocalDate

/**
 * A program entity as lists and the program screen show it.
 */
class ProgramModel(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    fun name(): String = entity.getString("name")

    fun startDate(): LocalDate? = entity.getDate("dateStart")?.toLocalDate()

    fun endDate(): LocalDate? = entity.getDate("dateEnd")?.toLocalDate()

    /** The first related place, or null. */
    fun place(): EntityObject? = entity.getEntities("place").firstOrNull()

    fun hasRelated(type: String): Boolean = entity.hasLink(type)

    /** The program's own colour ("color", e.g. "#3DA25B"); null when missing or not a colour. */
    fun color(): Int? =
        entity.getStringOrNull("color")
            ?.takeIf { it.isNotBlank() }
            ?.let { runCatching { Color.parseColor(it.trim()) }.getOrNull() }

    /** The key a fallback colour is chosen by. */
    fun colorKey(): Int = id

    /** False only when the program is marked "active": false. */
    fun isActive(): Boolean = entity.getBoolean("active", true)

    /** The badge image: the program's own "imageUrl", else that of its "image" entity; null when neither. */
    fun imageUrl(): String? =
        entity.getStringOrNull("imageUrl")?.takeIf { it.isNotBlank() }
            ?: entity.getImage("image")?.getStringOrNull("imageUrl")
}
