package factories

import model.ListItemModel

/** Makes the item models that components list, such as a top bar's buttons. */
object ItemFactory {

    fun createItem(): ListItemModel = ListItemModel()
}
