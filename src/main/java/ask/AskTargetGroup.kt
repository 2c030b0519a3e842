package ask

/**
 * The entity types a question can be addressed to, e.g. "event" and "user": the addressee picker
 * offers entities of these types.
 */
class AskTargetGroup(private val types: Set<String>) {

    constructor(vararg types: String) : this(types.toSet())

    fun contains(type: String): Boolean = type in types
}
