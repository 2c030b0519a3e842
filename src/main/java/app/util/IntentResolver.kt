/*
 * Resolves intents to the activities that can handle them and merges the results into one flat
 * list.
 */
package app.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo

object IntentResolver {

    fun queryActivities(pm: PackageManager, intent: Intent) = queryAllActivities(pm, listOf(intent))

    /**
     * Flags 0 adds no match filters. Duplicates across intents are kept, and an empty list gives
     * an empty result.
     */
    fun queryAllActivities(pm: PackageManager, intents: List<Intent>) = intents.map(fun(it: Intent): List<ResolveInfo> {
        return pm.queryIntentActivities(it, 0)
    }).flatten()

}
