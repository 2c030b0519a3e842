/*
 * Builds the router for the broadcast screen, an AppNavigator that places fragments in the
 * container view and maps screen keys to the live or online broadcast fragment or to a share
 * intent. Keys it does not recognise fall through to the AppNavigator defaults.
 */
package app.broadcast

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import app.common.R
import app.navigator.BaseNavigator
import app.routing.AppNavigator
import ru.terrakok.cicerone.Navigator

class BroadcastNavigator(activity : Activity? = null,
                         fragment : Fragment? = null,
                         val eventId : Int,
                         broadcastId : Int) : BaseNavigator(activity, fragment,broadcastId) {

    override fun createRouter(): Navigator {
        return object : AppNavigator(activity, R.id.container) {
            override fun createFragment(screenKey: String, data: Any?): Fragment? {
                // Only the live screen also gets the event id, and both screens get entityId,
                // which BaseNavigator holds.
                return when (screenKey) {
                    "BROADCAST_LIVE" -> LiveBroadcastFragment.create(eventId, entityId)
                    "BROADCAST_ONLINE" -> OnlineBroadcastFragment.create(entityId)
                    else -> super.createFragment(screenKey, data)
                }
            }

            override fun createActivityIntent(screenKey : String, data : Any?) : Intent? = when(screenKey) {
                "ACT_SHARE" -> createShareIntent(data)
                else -> super.createActivityIntent(screenKey,data)
            }
        }
    }
}
