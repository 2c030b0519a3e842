package header

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/** A component of an entity shown as a screen header; FavoriteManager offers the favourite button on it. */
open class HeaderComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent)
