package card

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/** A component of an entity shown as a card; FavoriteManager offers the favourite button on it. */
open class CardComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent)
