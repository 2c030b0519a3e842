/*
 * Wraps a program entity: id reads live, name is cached once.
 */
package programs

import model.EntityObject

/** A program entity. */
class Program(val entity: EntityObject) {

    val id: Int
        get() = entity.id

    val name: String by lazy { entity.getString("name") }
}
