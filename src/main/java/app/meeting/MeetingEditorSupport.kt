package app.meeting

import actions.execute as dispatch
import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.calendar.EventSync
import app.component2.BaseComponent
import app.core.UserSessionManager
import app.meeting3.MeetingManager
import app.styling.TextStyler
import app.text.TextItem
import app.text.TextViewHolder
import app.topbar.TopBarComponent
import calendar.MeetingDays
import config.MeetingConfig
import features.FeatureFlags
import io.reactivex.Single
import model.Action
import model.ComponentModel
import model.EntityObject
import org.threeten.bp.LocalDate
import screen.layout.ScreenComponent
import settings.AppSettings
import ui.ViewUtil
import ui.dialog.Dialogs

/** Sends the edited meeting as a new one. */
internal fun MeetingManager.createMeeting(vm: MeetingViewModel): Single<EntityObject> = createMeeting(vm.toMeeting())

/** Sends the edited meeting as changes to the existing one. */
internal fun MeetingManager.editMeeting(vm: MeetingViewModel): Single<EntityObject> = editMeeting(vm.toMeeting())

/** Whether meetings may be set on any date, not only on the project's days ([MeetingDays]). */
internal val AppSettings.isAnyMeetingDateAllowed: Boolean
    get() = FeatureFlags.isEnabled("anyMeetingDate")

/** The server settings the meeting editor reads. */
internal class MeetingEditorSettings(val meeting: MeetingConfig)

internal val AppSettings.config: MeetingEditorSettings
    get() = MeetingEditorSettings(MeetingConfig.current())

/** Only [days] can be picked. */
internal fun SelectableDateRange.setDates(days: List<LocalDate>) = addSelectableDays(days)

/** The signed-in user's entity; an empty one without a signed-in user. */
internal fun UserSessionManager.Companion.currentUser(): EntityObject = getInstance().getUserEntity() ?: EntityObject()

/** Adds the event to the user's schedule, calendar and favourites. */
internal fun EventSync.registerEventAsync(e: EntityObject): Single<Boolean> = createOrUpdateInCalendarAsync(e)

/** Removes the event from the user's schedule, calendar and favourites. */
internal fun EventSync.unregisterEventAsync(e: EntityObject): Single<Boolean> = deleteFromCalendarAsync(e)

internal fun ViewUtil.hideSoftKeyboard(screen: ScreenComponent) {
    screen.getView()?.let { hideSoftKeyboard(it) }
}

internal fun ViewUtil.showProgressBar(screen: ScreenComponent) = showProgressBar(screen.getView())

internal fun ViewUtil.hideProgressBar(screen: ScreenComponent) = hideProgressBar(screen.getView())

/** Carries out the action on the screen in front. */
internal fun Action.execute() = dispatch()

/** A dialog showing [message]. */
internal fun Dialogs.create(ctx: Context, @StringRes message: Int): AlertDialog.Builder =
    materialDialog(ctx).setMessage(message)

internal val BaseComponent.componentModel: ComponentModel<*, *>
    get() = model

/** The screen the component is on. */
internal val BaseComponent.screen: ScreenComponent
    get() = requireRoot()

internal fun TopBarComponent.addMenuIcon(icon: Int, action: () -> Unit) = addIcon(icon, action)

/** Shows [message] as an error. */
internal fun BaseComponent.error(message: String) = showError(message)

internal fun BaseComponent.error(t: Throwable) = showError(t.message ?: t.toString())

internal fun TextItem.createView(ctx: Context, group: android.view.ViewGroup?): TextViewHolder = createHolder(ctx, group)

internal fun TextViewHolder.setStyle(styler: TextStyler) = applyStylers(styler)

internal val TextViewHolder.view: android.view.View
    get() = textView
