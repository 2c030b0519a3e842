package tile

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/** A component of an entity shown as a tile; FavoriteManager offers the favourite button on it. */
open class TileComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent)
