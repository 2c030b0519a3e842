/*
 * Singleton that persists the last requested phone and the timer start time from PhoneAuthStorage.
 * Each value is read and written through a delegated property backed by a typed preference helper
 * from SharedPreferencesStorage.
 */
package biz.i20.campuzcore.ng.engine.component.auth.ng.phone

import phoneauth.PhoneAuthStorage
import preferences.SharedPreferencesStorage

object PhoneAuthStorageSharedPreferencesImpl : SharedPreferencesStorage(), PhoneAuthStorage {

    private val lastRequestedPhoneStore = stringPreference("")
    override var lastRequestedPhone by lastRequestedPhoneStore
    private val timerStartedTimeStore = longPreference(0L)
    override var timerStartedTime by timerStartedTimeStore
}
