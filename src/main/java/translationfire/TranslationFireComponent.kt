package translationfire

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A broadcast's fire tab: title and description.
 */
class TranslationFireComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
