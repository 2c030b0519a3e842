/*
 * A text component screen that is the same as its parent except that it builds no footer for any
 * model.
 */
package app.component2

import model.EntityObject
import model.ListItemModel
import presentation.Footer
import ui.textcomponent.TextComponent

open class EmptyModelScreen(model: ListItemModel, owner: Component?) : TextComponent(model, owner) {
    override fun createFooter(model: EntityObject): Footer<*>? = null
}
