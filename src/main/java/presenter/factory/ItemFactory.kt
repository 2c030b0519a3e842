/*
 * Renders the model as an InstanceComponent on layout-screen hosts. The other hooks stay at the
 * ViewFactory defaults.
 */
package presenter.factory

import app.component2.Component
import app.component2.ComponentOwner
import app.instancelist.InstanceComponent
import model.ComponentModel

class ItemFactory(obj: ComponentModel<*, *>) : ViewFactory(obj) {

    override fun createView(obj: ComponentModel<*, *>, component: Component?): ComponentOwner? {
        return InstanceComponent(obj,component)
    }
}
