package query

/** Builds the params of a screen. The template name travels among them under "template". */
class QueryBuilder {

    private val params = LinkedHashMap<String, Any?>()

    /** The params built so far with the template name added. */
    fun withTemplate(template: String): Map<String, Any?> {
        params["template"] = template
        return LinkedHashMap(params)
    }
}
