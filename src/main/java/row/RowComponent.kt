package row

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/** A component of an entity shown as a list row; FavoriteManager offers the favourite button on it. */
open class RowComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent)
