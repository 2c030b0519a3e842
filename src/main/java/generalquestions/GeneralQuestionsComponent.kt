package generalquestions

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * General questions: title and text.
 */
class GeneralQuestionsComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
