package posterworkshop

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * The poster workshop: title and text.
 */
class PosterWorkshopComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
