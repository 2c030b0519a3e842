/*
 * Counts app launches in its own preferences file, adding one on each call to recordLaunch.
 */
package app.zalvero

import android.content.Context
import base.appContext

class LaunchCounter : IntPreferenceStore(appContext().getSharedPreferences("LaunchCounterPref", Context.MODE_PRIVATE)) {

    fun recordLaunch() {
        value += 1
    }

}
