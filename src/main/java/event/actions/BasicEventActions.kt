/*
 * Wraps the entity as a MeetingEvent and returns a one-item list holding only the info action,
 * built with the meeting screen's activity.
 */
package event.actions

import app.component2.Component
import model.EntityObject
import app.meeting3.MeetingScreen
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import app.ticket.MeetingEvent

class BasicEventActions(private val component: MeetingScreen) : EventActionsBase<MeetingEvent>() {
    /**
     * The raw entity is wrapped so the option builder below works with its meeting-event form.
     */
    override fun getActions(host: Component, entity: EntityObject): List<FloatingOption> {
        return buildActions(host, MeetingEvent(entity))
    }

    fun buildActions(host: Component, entityWrapper: MeetingEvent): List<FloatingOption> {
        return listOf(
            FloatingOptionFactory.buildInfoAction(
                component.activity,
                entityWrapper.entity
            )
        )
    }
}
