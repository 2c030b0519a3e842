package app.auth.phone

import app.alerts.AlertBus
import app.response.RequestCodeAnswer
import app.zalvero.api.ApiManager
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import phoneauth.PhoneAuth
import settings.SettingsManager

// The names the phone sign-in page and its presenter use for calls that stand elsewhere under others.

internal fun PhoneAuth.sendSms(phone: String): Completable = sendCode(phone)

internal fun PhoneAuth.login(code: String): Completable = verifyCode(code)

internal fun PhoneAuth.getProgressState(): Observable<PhoneAuth.ProgressState> = observeProgress()

internal fun PhoneAuth.getErrorState(): Observable<PhoneAuth.ErrorState> = observeError()

internal fun PhoneSmsFragment.hideSoftKeyboard() = hideKeyboard()

internal fun PhoneSmsFragment.showError(err: Throwable) = handleError(err)

/** Leaves the page once the user is signed in: runs the listener the tab host set. */
internal fun PhoneSmsFragment.returnToPreviousComponent() = navigateBack()

/** The page shows the presenter's whole-screen progress, never the host's loading state. */
internal val PhoneAuthPresenter.isLoadingEnabled: Boolean
    get() = false

internal fun SettingsManager.isUseFirebaseForSms(): Boolean = useFirebaseForSms

/** Asks the server to send the sign-in code to [phone]; the answer carries the verification token. */
internal fun ApiManager.requestCode(phone: String): Single<RequestCodeAnswer> = authService.getUserCode(phone)

internal fun AlertBus.errorAlert(message: String) = showErrorText(message)
