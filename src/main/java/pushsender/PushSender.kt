package pushsender

import handlers.PendingPushAction
import handlers.PushActionHandler
import io.realm.Realm
import model.PushItem

/**
 * Hands an opened push to the app start: its action becomes the pending push action, run once
 * the main screen is up.
 */
class PushSender {

    fun send(item: PushItem, mark: (Realm, PendingPushAction) -> Unit) {
        PushActionHandler().handle(item.action, mark)
    }
}
