package sorters

import model.EntityObject
import org.threeten.bp.ZonedDateTime

/** Orders entities by "dateEnd", earliest first; entities without one go last. */
class EndDateSorter : Comparator<EntityObject> {
    override fun compare(lhs: EntityObject, rhs: EntityObject): Int =
        DATE_ORDER.compare(lhs.getDate("dateEnd"), rhs.getDate("dateEnd"))
}

internal val DATE_ORDER: Comparator<ZonedDateTime?> = nullsLast(naturalOrder())
