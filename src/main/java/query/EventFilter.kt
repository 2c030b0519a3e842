package query

/** Field paths for database queries. */
object EventFilter {

    /** The dotted path through [fields], e.g. "regions.viewComponents.type". */
    fun path(vararg fields: String): String = fields.joinToString(".")
}
