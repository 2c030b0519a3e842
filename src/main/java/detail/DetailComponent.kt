package detail

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/** A component of an entity shown in detail; FavoriteManager offers the favourite button on it. */
open class DetailComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent)
