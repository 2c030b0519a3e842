package phoneauth

import errors.PhoneIsEmptyError

import errors.VerificationCodeIsEmptyError

import h30.b_2

import h30.r_2

import i40.a_2

import java.util.concurrent.TimeUnit

/**
 * Lower bound of the running window: a time passed of 0 or less counts as expired.
 */
private const val A_SECOND = 1L

class PhoneAuthController<T> constructor(
        private val phoneAuthService: PhoneAuthService<T>,
        private val phoneAuthStorage: PhoneAuthStorage,
        private val timeSource: TimeSource
): PhoneAuth {
    private val progressState: a_2<PhoneAuth.ProgressState> = a_2.u1(PhoneAuth.ProgressState.Gone)
    private val errorState: a_2<PhoneAuth.ErrorState> = a_2.u1(PhoneAuth.ErrorState.NoErrors)
    private val currentState: a_2<PhoneAuth.PhoneAuthState> = a_2.u1(PhoneAuth.PhoneAuthState.InputPhone)
    private var timerDisposable: l30.b_2? = null

    /**
     * A timer started by an earlier instance resumes from the stored start time.
     */
    init {
        if (!isTimerExpired()) {
            timerDisposable = startSmsTimer(getRemainingTime())
        }
    }

    private fun getRemainingTime(): Long {
        val startTime = phoneAuthStorage.timerStartedTime
        val timePassed = timeSource.getCurrentTimestamp() - startTime
        val remainingTime = phoneAuthService.getTimerDuration() - timePassed
        // Example: duration 60, start 100, now 130 gives 30; now 200 gives 0.
        return Math.max(remainingTime, 0)
    }

    private fun isTimerExpired(): Boolean {
        val startTime = phoneAuthStorage.timerStartedTime
        val timePassed = timeSource.getCurrentTimestamp() - startTime
        // With a duration of 1 or less the range is empty, so the timer always counts as expired.
        val timerExpiredTime = phoneAuthService.getTimerDuration()

        // The timer only counts as running while the time passed lies in [1, duration)
        return !(timePassed in A_SECOND until timerExpiredTime)
    }

    override fun sendCode(phone: String): b_2 {
        // A whitespace-only phone is rejected; verifyCode only rejects an empty code.
        if (phone.isBlank()) {
            showError(PhoneIsEmptyError)
            return b_2.o(PhoneIsEmptyError)
        }

        if (isTimerExpired()) {
            clearErrors()
            showProgress()
            return phoneAuthService.sendSms(phone)
                    .k { hideProgress() }
                    .l {
                        // Storage is updated and a full-length timer started only if no timer is
                        // held or f() returns true for it.
                        if (timerDisposable == null || timerDisposable!!.f()) {
                            phoneAuthStorage.timerStartedTime = timeSource.getCurrentTimestamp()
                            phoneAuthStorage.lastRequestedPhone = phone
                            timerDisposable = startSmsTimer(phoneAuthService.getTimerDuration())
                        }
                    }
                    .m { showError(it) }
        } else {
            // No SMS is requested while the timer runs; a timer starts with the time left.
            timerDisposable = startSmsTimer(getRemainingTime())
        }

        return b_2.g()
    }

    override fun observeProgress(): r_2<PhoneAuth.ProgressState> {
        return progressState.i0()
    }

    override fun observeState(): r_2<PhoneAuth.PhoneAuthState> {
        return currentState.i0()
    }

    override fun observeError(): r_2<PhoneAuth.ErrorState> {
        return errorState.i0()
    }

    override fun verifyCode(code: String): b_2 {
        if (code.isEmpty()) {
            showError(VerificationCodeIsEmptyError())
            return b_2.o(VerificationCodeIsEmptyError())
        }

        clearErrors()
        showProgress()
        return phoneAuthService.authByCode(code)
                .m { showError(it) }
                .k { hideProgress() }
    }

    override fun cancelTimer() {
        // The stored start time is kept, so sendCode or a new controller still sees a running
        // timer.
        newState(PhoneAuth.PhoneAuthState.InputPhone)
        timerDisposable?.g()
    }

    fun clearErrors() {
        errorState.d(PhoneAuth.ErrorState.NoErrors)
    }

    fun hideProgress() {
        progressState.d(PhoneAuth.ProgressState.Gone)
    }

    fun newState(state: PhoneAuth.PhoneAuthState) {
        currentState.d(state)
    }

    fun showError(error: Throwable) {
        errorState.d(PhoneAuth.ErrorState.Error(error))
    }

    fun showProgress() {
        progressState.d(PhoneAuth.ProgressState.Visible)
    }

    protected fun startSmsTimer(remaining: Long): l30.b_2 {
        return r_2.k0(0L, 1L, TimeUnit.SECONDS)
                .a1(remaining + 1L)
                .p0 { remaining - it }
                .L { newState(PhoneAuth.PhoneAuthState.WaitingCode(it, phoneAuthStorage.lastRequestedPhone)) }
                .I { newState(PhoneAuth.PhoneAuthState.TimeExpired) }
                .R0({ }, ba0.a_2::g)
    }
}
