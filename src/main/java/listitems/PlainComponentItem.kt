package listitems

import app.component2.Component
import model.ComponentModel

/** A row under a plain list: no spec, so never expanded. */
class PlainComponentItem(obj: ComponentModel<*, *>, component: Component?, sleeping: Boolean = false) :
    ComponentItem(obj, component, null, sleeping)
