package actions

import app.component2.Component
import ui.profile.UserEntityComponent
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import event.actions.EventActionsBase
import model.EntityObject

/** The options of a user's screen: its web link, when it has one, and its info. */
class UserActions(private val component: UserEntityComponent) : EventActionsBase<EntityObject>() {
    override fun getActions(host: Component, entity: EntityObject): List<FloatingOption> =
        listOfNotNull(
            FloatingOptionFactory.buildOpenAction(host, entity),
            FloatingOptionFactory.buildInfoAction(host.activity, entity)
        )
}
