package handlers

import database.RealmProvider
import io.realm.Realm
import model.Action

/**
 * Keeps the action of an opened push until the main screen is up to run it. Only the latest push
 * is kept.
 */
class PushActionHandler {

    /**
     * Makes [action] the pending push action; [mark] sets params on it inside a write transaction
     * of the default Realm.
     */
    fun handle(action: Action, mark: (Realm, PendingPushAction) -> Unit) {
        val target = PendingPushAction(action)
        RealmProvider.withRealm { realm ->
            realm.executeTransaction { mark(it, target) }
        }
        synchronized(Companion) { pending = target }
    }

    companion object {
        @Volatile
        private var pending: PendingPushAction? = null

        /** The pending push action, cleared so it runs once; null when there is none. */
        @Synchronized
        fun takePending(): PendingPushAction? = pending.also { pending = null }
    }
}

/**
 * A push [action] waiting to run, with the params the push code set on it.
 */
class PendingPushAction(val action: Action) {

    private val params = LinkedHashMap<String, Any?>()

    /** Sets [key]; called inside a write transaction of [realm]. */
    fun setParam(realm: Realm, key: String, value: Any?) {
        params[key] = value
    }

    fun getParam(key: String): Any? = params[key]

    /** The action's own params with the ones set here on top. */
    fun params(): Map<String, Any?> = action.params() + params
}
