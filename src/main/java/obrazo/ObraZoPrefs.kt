/*
 * Records the launch count at which the item was last shown, in a preferences file named
 * ObraZoPrefs, to limit it to once per launch. isShownThisLaunch compares the stored
 * LAST_SHOW_LAUNCH value with the current launch count. markShownThisLaunch writes that count.
 */
package obrazo

import singleton.SingletonHolder
import prefs.SettingsBase
import instance.CampuzInstance
import app.zalvero.IntentHelper
import app.zalvero.LaunchCounterPref

class ObraZoPrefs(
        zalveroInstance: CampuzInstance
) : SettingsBase(IntentHelper.getSharedPreferences("ObraZoPrefs", zalveroInstance)){

    private val settings = LaunchCounterPref.getInstance(zalveroInstance)

    companion object : SingletonHolder<ObraZoPrefs, CampuzInstance>(::ObraZoPrefs)

    fun isShownThisLaunch(): Boolean {
        return settings.launchCount == getInt("LAST_SHOW_LAUNCH")
    }

    fun markShownThisLaunch() {
        putInt("LAST_SHOW_LAUNCH", settings.launchCount)
    }


}
