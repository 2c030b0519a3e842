/*
 * Drives a phone-auth flow: it validates input, calls the service to send an SMS or check a code,
 * and publishes progress, error and flow state through three BehaviorSubjects, so a new subscriber
 * gets the latest value at once. A resend countdown is tracked as a start timestamp in storage
 * plus the service's duration, and a countdown still running per storage is resumed on
 * construction. startSmsTimer emits WaitingCode each second and TimeExpired at the end, and
 * timerDisposable holds the current countdown so it can be replaced or cancelled.
 */
package phoneauth

import errors.PhoneIsEmptyError

import errors.VerificationCodeIsEmptyError

import io.reactivex.Completable

import io.reactivex.Observable

import io.reactivex.disposables.Disposable

import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

import java.util.concurrent.TimeUnit

private const val A_SECOND = 1L

class PhoneAuthController<T> constructor(
        private val phoneAuthService: PhoneAuthService<T>,
        private val phoneAuthStorage: PhoneAuthStorage,
        private val timeSource: TimeSource
): PhoneAuth {
    private val progressState: BehaviorSubject<PhoneAuth.ProgressState> = BehaviorSubject.createDefault(PhoneAuth.ProgressState.Gone)
    private val errorState: BehaviorSubject<PhoneAuth.ErrorState> = BehaviorSubject.createDefault(PhoneAuth.ErrorState.NoErrors)
    private val currentState: BehaviorSubject<PhoneAuth.PhoneAuthState> = BehaviorSubject.createDefault(PhoneAuth.PhoneAuthState.InputPhone)
    private var timerDisposable: Disposable? = null

    init {
        if (!isTimerExpired()) {
            timerDisposable = startSmsTimer(getRemainingTime())
        }
    }

    /**
     * Example: duration 60, start 100, now 130 gives 60 - 30 = 30, and the result is clamped to 0
     * once the time passed exceeds the duration.
     */
    private fun getRemainingTime(): Long {
        val startTime = phoneAuthStorage.timerStartedTime
        val timePassed = timeSource.getCurrentTimestamp() - startTime
        val remainingTime = phoneAuthService.getTimerDuration() - timePassed
        return Math.max(remainingTime, 0)
    }

    /**
     * When getTimerDuration returns 0 or less the range is empty, so this returns true. A time
     * passed of exactly 0 also counts as expired.
     */
    private fun isTimerExpired(): Boolean {
        val startTime = phoneAuthStorage.timerStartedTime
        val timePassed = timeSource.getCurrentTimestamp() - startTime
        val timerExpiredTime = phoneAuthService.getTimerDuration()

        // The timer only counts as running while the time passed lies in [1, duration)
        return !(timePassed in A_SECOND until timerExpiredTime)
    }

    override fun sendCode(phone: String): Completable {
        if (phone.isBlank()) {
            showError(PhoneIsEmptyError)
            return Completable.error(PhoneIsEmptyError)
        }

        if (isTimerExpired()) {
            clearErrors()
            showProgress()
            // clearErrors and showProgress run at once, but the SMS is only sent on subscription.
            // doFinally hides progress on success, error or disposal.
            return phoneAuthService.sendSms(phone)
                    .doFinally { hideProgress() }
                    .doOnComplete {
                        // Storage is updated and a full-length timer started only if no timer is
                        // held or isDisposed() returns true for it.
                        if (timerDisposable == null || timerDisposable!!.isDisposed()) {
                            phoneAuthStorage.timerStartedTime = timeSource.getCurrentTimestamp()
                            phoneAuthStorage.lastRequestedPhone = phone
                            timerDisposable = startSmsTimer(phoneAuthService.getTimerDuration())
                        }
                    }
                    .doOnError { showError(it) }
        } else {
            // While a timer is running no SMS is sent. The countdown restarts from the time left,
            // and the caller gets a completed Completable.
            timerDisposable?.dispose()
            timerDisposable = startSmsTimer(getRemainingTime())
        }

        return Completable.complete()
    }

    override fun observeProgress(): Observable<PhoneAuth.ProgressState> {
        return progressState.hide()
    }

    override fun observeState(): Observable<PhoneAuth.PhoneAuthState> {
        return currentState.hide()
    }

    override fun observeError(): Observable<PhoneAuth.ErrorState> {
        return errorState.hide()
    }

    override fun verifyCode(code: String): Completable {
        if (code.isEmpty()) {
            showError(VerificationCodeIsEmptyError())
            return Completable.error(VerificationCodeIsEmptyError())
        }

        clearErrors()
        showProgress()
        return phoneAuthService.authByCode(code)
                .doOnError { showError(it) }
                .doFinally { hideProgress() }
    }

    /**
     * Storage keeps its start time, so a later sendCode within the window still sees the timer as
     * running.
     */
    override fun cancelTimer() {
        newState(PhoneAuth.PhoneAuthState.InputPhone)
        timerDisposable?.dispose()
    }

    fun clearErrors() {
        errorState.onNext(PhoneAuth.ErrorState.NoErrors)
    }

    fun hideProgress() {
        progressState.onNext(PhoneAuth.ProgressState.Gone)
    }

    fun newState(state: PhoneAuth.PhoneAuthState) {
        currentState.onNext(state)
    }

    fun showError(error: Throwable) {
        errorState.onNext(PhoneAuth.ErrorState.Error(error))
    }

    fun showProgress() {
        progressState.onNext(PhoneAuth.ProgressState.Visible)
    }

    /**
     * Emits remaining, remaining-1, and so on down to 0, one per second starting immediately. For
     * example, 3 gives 3, 2, 1, 0 and then TimeExpired. Errors go to Timber.
     */
    protected fun startSmsTimer(remaining: Long): Disposable {
        return Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(remaining + 1L)
                .map { remaining - it }
                .doOnNext { newState(PhoneAuth.PhoneAuthState.WaitingCode(it, phoneAuthStorage.lastRequestedPhone)) }
                .doOnComplete { newState(PhoneAuth.PhoneAuthState.TimeExpired) }
                .subscribe({ }, Timber::e)
    }
}
