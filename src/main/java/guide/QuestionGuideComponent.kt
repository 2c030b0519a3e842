package guide

import app.component2.Component
import app.component2.EntityInfoComponent
import model.ComponentModel

/**
 * A guide to asking questions: title and text.
 */
class QuestionGuideComponent(obj: ComponentModel<*, *>, parent: Component?) : EntityInfoComponent(obj, parent)
