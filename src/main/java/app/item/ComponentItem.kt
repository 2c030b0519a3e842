package app.item

import app.component2.BaseComponent
import app.component2.Component
import model.ComponentModel

/** A component shown as one item of an entity screen, built from its model under [parent]. */
open class ComponentItem(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent)
