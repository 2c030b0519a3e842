/*
 * Declares a matcher that tests an item against a field, optionally negated.
 */
package app.filter.core

import app.item.Item

interface ItemMatcher<T : Matchable> {
    fun matches(item: Item, negate: Boolean, field: T): Boolean
}
