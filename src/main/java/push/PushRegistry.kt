package push

import android.app.NotificationManager
import android.content.Context
import app.context.AppContext

/**
 * The pushes this app has posted to the status bar.
 */
class PushRegistry private constructor() {

    /** Removes every posted notification, so none from an ended session can still be opened. */
    fun clear() {
        val manager = AppContext.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }

    companion object {
        val instance: PushRegistry by lazy { PushRegistry() }
    }
}
