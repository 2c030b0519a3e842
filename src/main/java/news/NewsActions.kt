package news

import app.component2.Component
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import event.actions.EventActionsBase
import model.EntityObject

/** The options of a news screen: its web link, when it has one, and its info. */
class NewsActions(private val component: NewsView) : EventActionsBase<EntityObject>() {
    override fun getActions(host: Component, entity: EntityObject): List<FloatingOption> =
        listOfNotNull(
            FloatingOptionFactory.buildOpenAction(host, entity),
            FloatingOptionFactory.buildInfoAction(host.activity, entity)
        )
}
