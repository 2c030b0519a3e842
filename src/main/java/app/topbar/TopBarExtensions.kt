package app.topbar

import app.eventlist.ScrollState
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import model.ScreenObject
import model.Template
import screen.layout.ScreenComponent

/** The activity that shows the screen and takes its back navigation. */
fun ScreenComponent.navigationHost(): ScreenActivity = activity2

/** The screen's data: its params, regions and template. */
fun ScreenComponent.pageData(): ScreenObject = screenObj

/** The screen's template, or null for the default one. */
fun ScreenObject.layout(): Template? = template()

fun Template.templateName(): String = name()

/** The icons a top bar model holds as its entities. */
val ComponentModel<*, *>.ancestors: List<EntityObject>
    get() = (this as? ListItemModel)?.entities() ?: emptyList()

/** The vertical scroll offset in pixels. */
fun ScrollState.Offset.y(): Int = offset
