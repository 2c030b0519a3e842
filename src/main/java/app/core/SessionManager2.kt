package app.core

import app.zalvero.IntentHelper
import prefs.SettingsBase
import app.singleton.SingletonHolderWithArg
import biz.i20.campuzcore.saas.ZalveroInstance
import settings.SettingsManager

class SessionManager2(zalveroInstance: ZalveroInstance) :
    SettingsBase(IntentHelper.getSharedPreferences2("SessionManager", zalveroInstance)) {

    private val settings: SettingsManager = SettingsManager.of(zalveroInstance)

    var enteredCode: String by stringPref("PREF_PREVIOUS_ENTERED_CODE")

    fun isCodeAccepted(enteredCode: String): Boolean {
        val maybeCode = settings.getEventCode2()
        return maybeCode.isBlank() || enteredCode == maybeCode || isMasterCode(enteredCode)
    }

    // A fixed code that is always accepted.
    private fun isMasterCode(code: String): Boolean {
        return code == "MASTER_CODE_PLACEHOLDER"
    }

    fun isCodeRequired(): Boolean {
        return settings.getEventCode2().isNotBlank() && isCodeAccepted(enteredCode).not()
    }

    companion object : SingletonHolderWithArg<SessionManager2, ZalveroInstance>(
        ::SessionManager2
    )
}
