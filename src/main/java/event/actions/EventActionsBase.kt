/*
 * Base for entity option builders. Subclasses implement getActions, and the protected helpers add
 * the note and question options shared by event-like screens.
 */
package event.actions

import app.component2.Component
import model.EntityObject
import app.events.showFromFragment
import features.FeatureFlags
import app.navigation.ActionFactory
import app.options.FloatingOption
import config.PrefsHelper
import rx.RxTrackable
import app.ticket.AssetItem
import biz.i20.campuzcore.R
import settings.SettingsManager

abstract class EventActionsBase<T> {
    abstract fun getActions(host: Component, entity: EntityObject): List<FloatingOption>

    protected fun buildNoteAction(host: Component, entityWrapper: AssetItem<*>): FloatingOption? {
        // With note mode off the result is null. When it is on, the icon switches to the view
        // variant if the entity already carries the "note" tag, and a click opens the note action
        // from the host.
        return if (SettingsManager.getInstance().isNoteModeEnabled) FloatingOption(
            R.id.option_event_note,
            if (entityWrapper.hasTag("note")) R.drawable.note_view_icon else R.drawable.ic_option_note,
            host.getString2(R.string.event_option_notes)
        ) {
            showFromFragment(ActionFactory.noteAction(entityWrapper.entity, false), host)
        } else null
    }

    protected fun buildQuestionAction(
        host: Component,
        entityWrapper: AssetItem<*>,
        rxTrackable: RxTrackable
    ): FloatingOption? {
        val allowTypes = listOf("event", "section")
        // Only "event" and "section" types qualify, so a "contest" entity gets null even with the
        // flag on; the feature flag is not checked for other types.
        val isQuestionEnabled =
            allowTypes.contains(entityWrapper.entity.type) && FeatureFlags.isQuestionEnabled(
                entityWrapper.entity
            )
        return if (isQuestionEnabled) FloatingOption(
            R.id.option_event_question,
            R.drawable.ic_seminar,
            host.getString2(R.string.option_question)
        ) {
            PrefsHelper.askQuestion(
                host.activity,
                rxTrackable,
                entityWrapper.entity
            )
        } else null
    }
}
