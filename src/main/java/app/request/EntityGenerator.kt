package app.request

import app.generator.Generator

/** Produces a whole list's entities, without parameters. */
interface EntityGenerator : Generator<Unit> {

    /** Whether more entities may follow the generated ones; a whole list has none. */
    fun hasMore(): Boolean = false
}
