package sorters

import model.EntityObject

/** Orders entities by "dateStart", earliest first; entities without one go last. */
class StartDateSorter : Comparator<EntityObject> {
    override fun compare(lhs: EntityObject, rhs: EntityObject): Int =
        DATE_ORDER.compare(lhs.getDate("dateStart"), rhs.getDate("dateStart"))
}
