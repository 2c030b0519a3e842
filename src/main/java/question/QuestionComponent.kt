package question

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A question: title and text.
 */
class QuestionComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
