package app.event.tags

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.calendar.EventSync
import app.docs.groups.DocumentGroupAdapter
import app.eventlist.BaseListScreen
import app.navigation.ActionFactory
import app.styling.TextStyler
import app.text.TextItem
import app.text.TextViewHolder
import config.PrefsHelper
import entity.options.OptionsPartView
import io.reactivex.Single
import model.ActionModel
import model.EntityObject
import model.ViewComponent

/** The text's holder, created in [group] with the look of [styler]. */
fun TextItem.build(ctx: Context, group: ViewGroup?, styler: TextStyler): TextViewHolder =
    createWithStylers(ctx, group, styler)

/** The holder's view, to add to a layout. */
val TextViewHolder.layout: View
    get() = textView

/** The holder's view used as a section's title. */
val TextViewHolder.header: View
    get() = textView

/** Shows the options of [entity]. */
fun OptionsPartView.bind(entity: EntityObject) = bindEntity(entity)

/** Puts [entity] in the user's schedule and calendars. */
fun EventSync.add(entity: EntityObject): Single<Boolean> = createOrUpdateInCalendarAsync(entity)

/** Takes [entity] out of the user's schedule and calendars. */
fun EventSync.remove(entity: EntityObject): Single<Boolean> = deleteFromCalendarAsync(entity)

/** Opens the event editor described by [editor] as the next screen. */
fun ActionFactory.openLandaDex(editor: ViewComponent): ActionModel = viewAction(editor)

/** Opens the broadcast [entity] on its own screen. */
fun ActionFactory.openBroadcast(entity: EntityObject): ActionModel = entityAction(entity)

/** The app settings for the screen of [entity]: the defaults, as the entity sets none of its own. */
fun PrefsHelper(entity: EntityObject): PrefsHelper = PrefsHelper()

/** The entity the list shows its content for. */
val BaseListScreen.entity: EntityObject
    get() = getObj().entity

/** Shows the documents of [entity], grouped by type. */
fun DocumentGroupAdapter.setEntity(entity: EntityObject) = bindEntity(entity)
