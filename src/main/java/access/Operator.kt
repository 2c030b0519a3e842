package access

/**
 * Access level a role grants on an entity, from viewing up to hiding it. [value] is the name the
 * server uses.
 */
enum class Operator(val value: String) {
    VIEW("view"),
    READ("read"),
    WRITE("write"),
    MODERATE("moderate"),
    EDIT("edit"),
    HIDE("hide")
}
