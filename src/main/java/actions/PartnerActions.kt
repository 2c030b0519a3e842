package actions

import app.component2.Component
import partner.PartnerComponent
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import event.actions.EventActionsBase
import model.EntityObject

/** The options of a partner's screen: its web link, when it has one, and its info. */
class PartnerActions(private val component: PartnerComponent) : EventActionsBase<EntityObject>() {
    override fun getActions(host: Component, entity: EntityObject): List<FloatingOption> =
        listOfNotNull(
            FloatingOptionFactory.buildOpenAction(host, entity),
            FloatingOptionFactory.buildInfoAction(host.activity, entity)
        )
}
