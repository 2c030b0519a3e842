/*
 * Stores the last entered event code in preferences and checks it against the event code from
 * settings. The companion singleton holder builds one instance from an app instance.
 */
package app.core

import app.zalvero.IntentHelper
import prefs.SettingsBase
import singleton.SingletonHolder as SingletonHolderWithArg
import app.AppInstance as ZalveroInstance
import settings.SettingsManager

class SessionManager2(zalveroInstance: ZalveroInstance) :
    SettingsBase(IntentHelper.getSharedPreferences2("SessionManager", zalveroInstance)) {

    private val settings: SettingsManager = SettingsManager.of(zalveroInstance)

    var enteredCode: String by stringPref("PREF_PREVIOUS_ENTERED_CODE")

    /**
     * The JVM name keeps this method from clashing with the property's generated setter, so Java
     * callers use saveEnteredCode.
     */
    @JvmName("saveEnteredCode")
    fun setEnteredCode(code: String) {
        enteredCode = code
    }

    fun isCodeAccepted(enteredCode: String): Boolean {
        val maybeCode = settings.eventCode
        // A blank configured code accepts any input; otherwise only an exact match or the master
        // code is accepted.
        return maybeCode.isBlank() || enteredCode == maybeCode || isMasterCode(enteredCode)
    }

    // A fixed code that is always accepted.
    private fun isMasterCode(code: String): Boolean {
        return code == "MASTER_CODE_PLACEHOLDER"
    }

    fun isCodeRequired(): Boolean {
        // True only when an event code is configured and the stored entered code is not accepted,
        // so an empty stored code leaves it required.
        return settings.eventCode.isNotBlank() && isCodeAccepted(enteredCode).not()
    }

    companion object : SingletonHolderWithArg<SessionManager2, ZalveroInstance>(
        ::SessionManager2
    )
}
