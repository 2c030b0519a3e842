package app.list

import android.view.View
import android.view.ViewGroup
import app.core.UserSessionManager
import app.eventlist.BaseListScreen
import app.eventlist.ListScreenHolder
import app.events.items.BaseListItem
import componentitem.ComponentItem
import settings.SettingsManager

internal val UserSessionManager.isLoggedIn: Boolean
    get() = isLoggedIn()

internal val SettingsManager.isDisableMenuHeaderScroll: Boolean
    get() = disableMenuHeaderScroll

internal val BaseListScreen.headerComponents: List<app.component2.Component>
    get() = getHeaderComponents()

internal val ListScreenHolder.nonScrollableHeaders: ViewGroup?
    get() = getNonScrollableHeaders()

internal val ListScreenHolder.root: View
    get() = getRoot()

/** The list item behind a clicked row. */
internal fun ComponentItem.component(): BaseListItem = model

/** An item can expand when its entity has child entities to show under it. */
internal fun BaseListItem.canExpand(): Boolean = entity.childEntities().isNotEmpty()
