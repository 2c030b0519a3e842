package app.selection

import selectable.Details

/**
 * An item with a title and details. [ItemFactory] provides the view model for its view.
 */
interface Item {
    /**
     * Supplies the view model from which this item's view is built.
     */
    fun getFactory(): ItemFactory
    fun getTitle(): String?
    fun getDetails(): Details
    fun refresh()
}
