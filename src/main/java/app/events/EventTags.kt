/*
 * Extension helpers that open the event dialog for a nullable EventInfo from a component's
 * activity, and read or set an entity's favorite flag through UserTagManager.
 */
package app.events

import android.app.Activity
import app.component2.Component
import app.core.UserTagManager
import app.dialogs.EventDialogs
import model.EntityObject
import app.entity.EventInfo
import app.myschedule.FavoriteUpdates

fun EventInfo?.showFromFragment(component: Component) {
    showFromActivity(component.activity)
}

fun EventInfo?.showFromActivity(activity: Activity) {
    EventDialogs.show(activity, this)
}

fun EntityObject.hasEventTag(): Boolean {
    return hasTag(UserTagManager.get())
}

fun EntityObject.hasTag(tagManager: UserTagManager): Boolean {
    return tagManager.isFavorite(this)
}

fun EntityObject.setEventTag(favorite: Boolean) {
    UserTagManager.get().setFavorite(this, favorite)
    // The favorite is stored for any entity, but only entities of type "event" trigger the change
    // notification.
    if (isOfType("event")) {
        FavoriteUpdates.notifyEventFavoriteChanged(this)
    }
}

fun EntityObject.setTagFlag(selected: Boolean) {
    setEventTag(selected)
}
