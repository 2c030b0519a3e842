/*
 * Singleton that keeps the VerificationStorage verification token in preferences, read and written
 * through one delegated string preference.
 */
package biz.i20.campuzcore.ng.engine.component.auth.ng.phone

import preferences.SharedPreferencesStorage
import app.auth.phone.VerificationStorage

object SmsRuPhoneAuthStorageSharedPreferencesImpl : SharedPreferencesStorage(), VerificationStorage {

    private val verificationTokenStore = stringPreference("")
    override var verificationToken by verificationTokenStore
}
