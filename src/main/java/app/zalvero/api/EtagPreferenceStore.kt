/*
 * Stores HTTP ETags by key in a preference file named "etag" for the given instance, with each key
 * prefixed "etag_". Every stored ETag is wiped the first time a store is created after the build's
 * version code rises.
 */
package app.zalvero.api

import app.zalvero.IntentHelper
import app.context.AppContext
import app.AppInstance
import prefs.SettingsBase
import timber.log.Timber

class EtagPreferenceStore(private val branchInstance: AppInstance?)
    : EtagStore, SettingsBase(IntentHelper.getSharedPreferences2("etag", branchInstance)) {

    companion object {
        private const val PREF_LAST_BUILD_VERSION = "PREF_LAST_BUILD_VERSION"
    }

    /**
     * Runs on every construction. It compares the stored version with the current one, clears if
     * it rose, then writes the current version, so the wipe happens once per upgrade.
     */
    init {
        val version = AppContext.instance().buildInfo().versionCode()
        if (lastBuildVersion < version) {
            Timber.d("Branch.IO clear etag by version ($lastBuildVersion < $version) instance = ${branchInstance?.details()?.id()}")
            clearAllEtags()
        }
        put(PREF_LAST_BUILD_VERSION, version)
    }

    private fun etagKey(key: String) = "etag_$key"

    /**
     * The init block writes the same key through put directly rather than through this setter.
     */
    var lastBuildVersion: Int
        get() = getInt(PREF_LAST_BUILD_VERSION)
        set(value) = put(PREF_LAST_BUILD_VERSION, value)

    override fun clearEtag(key: String) {
        Timber.d("Branch.IO clear etag for $key instance = ${branchInstance?.details()?.id()}")
        remove(etagKey(key))
    }

    override fun saveEtag(key: String, etag: String) {
        Timber.d("Branch.IO save etag $key is $etag for instance = ${branchInstance?.details()?.id()}")
        put(etagKey(key), etag)
    }

    override fun clearAllEtags() {
        Timber.d("Branch.IO clear etag instance = ${branchInstance?.details()?.id()}")
        // Clears through SettingsBase. When this is called from init, the build version is
        // rewritten right afterwards.
        clear()
    }

    override fun getEtag(key: String): String? {
        return getString(etagKey(key))
    }
}
