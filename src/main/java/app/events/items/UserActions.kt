package app.events.items

import app.navigation.ActionFactory
import app.navigation.FeedActions
import model.ActionModel
import model.EntityObject

/** Opens [user]'s screen, titled [title]. */
internal fun ActionFactory.userAction(user: EntityObject, title: String): ActionModel =
    nextWrap(FeedActions.userScreen(user).apply { put("title", title) })
