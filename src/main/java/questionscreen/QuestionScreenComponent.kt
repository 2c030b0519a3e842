package questionscreen

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A question shown on its own screen: title and text.
 */
class QuestionScreenComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
