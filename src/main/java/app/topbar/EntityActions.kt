package app.topbar

import app.navigation.ActionFactory
import com.google.gson.JsonObject
import model.Action
import model.ActionModel
import model.EntityObject
import store.EntityStore

/**
 * What tapping the entity does. The top bar's profile icon opens its user's profile and the hashtag
 * icon the hashtag search; any other entity opens the stored screen named by its "action" object,
 * e.g. `{"type": "modal", "screenId": 12}` (the type defaults to "next"); one without a screen is a
 * command of that type, e.g. `{"type": "save"}`. Null when it names none or that screen is not stored.
 */
val EntityObject.action: Action?
    get() = when (type) {
        "profileIcon" -> ActionFactory.entityAction(EntityObject.create(id, EntityObject.USER))
        "BM_HASHTAG_ICON" -> ActionFactory.pageAction()
        else -> {
            val json = getValue("action") as? JsonObject
            val screenId = json?.get("screenId")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
            val screen = if (screenId != 0) EntityStore.findScreen(screenId) else null
            screen?.let {
                val actionType = json?.get("type")?.takeIf { t -> t.isJsonPrimitive }?.asString ?: "next"
                ActionFactory.nextWrap(it).apply { type = actionType }
            } ?: json?.takeIf { screenId == 0 }?.get("type")?.takeIf { it.isJsonPrimitive }?.asString
                ?.let { actionType -> ActionModel().apply { type = actionType } }
        }
    }

fun EntityObject.action(): Action? = action
