package app.navigation

/** A screen layout, named by its template. */
class Entity private constructor(val templateName: String) {

    companion object {
        fun create(templateName: String): Entity = Entity(templateName)
    }
}
