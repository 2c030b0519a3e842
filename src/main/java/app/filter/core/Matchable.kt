/*
 * Contract for objects exposing an activity flag and an associated item.
 */
package app.filter.core

import app.item.Item

interface Matchable {
    fun isActive(): Boolean

    val item: Item
}
