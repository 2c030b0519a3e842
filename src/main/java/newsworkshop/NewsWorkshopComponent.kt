package newsworkshop

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The news workshop: title and text.
 */
class NewsWorkshopComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
