package app.zalvero

import util.PreferencesFactory
import app.saas.ZalveroInstance
import app.common.InstanceHolder

class LaunchCounterPref(zalveroInstance: ZalveroInstance) :
    IntPreferenceStore(PreferencesFactory.create("ZalveroLaunchCounterPref", zalveroInstance)) {

    fun incrementLaunchCount() {
        value++
    }

    /**
     * Instances are built from the constructor reference, which takes a ZalveroInstance.
     */
    companion object : InstanceHolder<LaunchCounterPref>(::LaunchCounterPref)
}
