package translationinfo

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A broadcast's information: title and description.
 */
class TranslationInfoComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
