/*
 * Assembles the floating options for an event screen in a fixed order: edit, open, favorite, info,
 * question, polling, note, share and broadcast, followed by the extra options. Each builder
 * returns null when its setting, permission or tag check fails, and listOfNotNull removes those
 * entries. Callbacks point at the event screen's invoke methods. Settings and the user session are
 * read through instances fetched once, when this object is created.
 */
package event.actions

import android.content.Context
import app.component2.Component
import app.core.UserSessionManager
import app.date.DateValue
import model.EntityObject
import app.event.tags.EventPermissions
import app.event.tags.EventScreen
import app.events.hasEventTag
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import app.ticket.MeetingEvent
import biz.i20.campuzcore.R
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import settings.SettingsManager

class EventActions(private val component: EventScreen) : EventActionsBase<MeetingEvent>() {
    private val config: SettingsManager = SettingsManager.getInstance()
    private val session: UserSessionManager = UserSessionManager.get()

    private fun buildExtraActions(context: Context?, entityWrapper: MeetingEvent?): List<FloatingOption> {
        return emptyList()
    }

    private fun buildEditAction(context: Context): FloatingOption? {
        // The edit option is shown only when EventPermissions allows creating or editing;
        // otherwise the result is null and is dropped from the list.
        return if (EventPermissions.canCreateOrEdit()) FloatingOption(R.id.option_event_edit,
            R.drawable.ic_edit_new_24dp,
            context.getString(R.string.edit),
            component::invokeEditAction
        ) else null
    }

    private fun buildFavoriteAction(context: Context, entityWrapper: MeetingEvent): FloatingOption? {
        // With add-to-schedule disabled the result is null. Otherwise a "user" relation to the
        // current user id is checked before the event tag, and both give the done icon with the
        // liked label, differing only in the fifth argument (false versus true). An entity with
        // neither gets the add icon and the schedule label.
        return if (this.isEventFavoriteEnabled()) if (entityWrapper.entity.hasRelation(
                "user",
                session.getUserId()
            )
        ) FloatingOption(
            R.id.option_event_favorite,
            R.drawable.ic_done,
            context.getString(R.string.event_is_liked),
            component::invokeActionToSchedule,
            false,
            R.color.text_light_primary,
            R.color.saas_green_selector
        )
        else if (entityWrapper.entity.hasEventTag()) FloatingOption(
            R.id.option_event_favorite,
            R.drawable.ic_done,
            context.getString(R.string.event_is_liked),
            component::invokeActionToSchedule,
            true,
            R.color.text_light_primary,
            R.color.saas_green_selector
        )
        else FloatingOption(
            R.id.option_event_favorite,
            R.drawable.ic_add,
            context.getString(R.string.event_option_to_schedule),
            component::invokeActionToSchedule) else null
    }

    private fun buildShareAction(context: Context): FloatingOption? {
        return if (config.isShowShareOnEventScreenEnabled) FloatingOption(R.id.option_event_share,
            R.drawable.ic_event_option_share,
            context.getString(R.string.event_option_share),
            component::invokeActionShare
        ) else null
    }

    private fun buildBroadcastAction(context: Context, entityWrapper: MeetingEvent): FloatingOption? {
        // The broadcast option appears only for wrappers tagged "broadcast_item".
        return if (this.isBroadcastItem(entityWrapper)) FloatingOption(R.id.option_event_translation,
            R.drawable.ic_event_option_translation,
            context.getString(R.string.event_option_translation),
            component::invokeBroadcastAction
        ) else null
    }

    private fun buildPollingAction(context: Context): FloatingOption? {
        val isEnabled = config.isPollOnEventEnabled
        val isForAuth = config.isPollEnabledForAuthorized

        // For example, polling enabled but restricted to authorized users, with nobody logged in,
        // yields null; with the restriction off, login is not checked.
        return if (isEnabled && (!isForAuth || session.isLoggedIn())) FloatingOption(
            R.id.option_event_polling,
            R.drawable.ic_option_polling,
            context.getString(R.string.option_polling),
            component::invokeActionPolling
        ) else null
    }

    override fun getActions(host: Component, entity: EntityObject): List<FloatingOption> {
        return buildActions(host, MeetingEvent(entity))
    }

    fun buildActions(host: Component, entityWrapper: MeetingEvent): List<FloatingOption> {
        // Strings come from the host's activity, but the info action is given the event screen's
        // activity instead.
        val activity: ScreenActivity = host.activity
        return listOfNotNull(
            buildEditAction(activity),
            FloatingOptionFactory.buildOpenAction(host, entityWrapper.entity),
            buildFavoriteAction(activity, entityWrapper),
            FloatingOptionFactory.buildInfoAction(component.activity, entityWrapper.entity),
            buildQuestionAction(host, entityWrapper, component),
            buildPollingAction(activity),
            buildNoteAction(host, entityWrapper),
            buildShareAction(activity),
            buildBroadcastAction(activity, entityWrapper)
        ).plus(buildExtraActions(activity, entityWrapper))
    }

    /**
     * Gates the whole favorite option and is read from settings on each call.
     */
    fun isEventFavoriteEnabled(): Boolean {
        return config.isAddToMyScheduleEnabled
    }

    fun isBroadcastItem(event: MeetingEvent): Boolean {
        return event.hasTag("broadcast_item")
    }

    companion object {
        /**
         * Sets dateStart and dateEnd to the same current moment, giving the event zero length, and
         * always returns true.
         */
        fun resetEventDates(e: EntityObject): Boolean {
            val now: DateValue = DateValue.now()
            EntityAttribute(e, "dateStart").setValue(now)
            EntityAttribute(e, "dateEnd").setValue(now)
            val config = SettingsManager.getInstance()
            val hideAttachmentBeforeStart = config.isShowDocumentOnEventOnlyAfterStart
            val profile = config.isHideDocumentOnEventAfterEnd
            return true
        }
    }
}
