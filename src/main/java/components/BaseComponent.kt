package components

import app.component2.Component
import ask.AskTargetGroup
import model.ComponentModel
import model.ViewComponent

/**
 * A [app.component2.BaseComponent] shown from a view model, with who its questions go to.
 */
open class BaseComponent(model: ComponentModel<*, *>, parent: Component?) :
    app.component2.BaseComponent(model, parent) {

    /** This component's view model. */
    val component: ViewComponent
        get() = componentObject as ViewComponent

    /**
     * The entity types listed, ":"-separated, under the model's "target" param; null when it lists
     * none.
     */
    val target: AskTargetGroup?
        get() {
            val types = componentObject.getString("target").split(":").filter { it.isNotBlank() }
            return if (types.isEmpty()) null else AskTargetGroup(types.toSet())
        }
}
