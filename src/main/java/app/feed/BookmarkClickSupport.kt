package app.feed

import app.eventlist.BaseListScreen
import app.events.items.BaseListItem
import componentitem.ComponentItem
import favorite.BookmarkFlagHandler
import model.EntityObject
import ui.list2.ListPresenter

// The forms the bookmark click listener reads the list, rows and bookmark handler in.

fun ListPresenter.getListComponent(): BaseListScreen = listComponent

fun RowViewProvider.getView(): android.view.View = view

fun ComponentItem.getModel(): BaseListItem = model

fun BaseListItem.getEntity(): EntityObject = entity

fun BookmarkFlagHandler.setBookmarked(entity: EntityObject, bookmarked: Boolean) = setFlag(entity, bookmarked)
