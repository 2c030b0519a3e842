/*
 * Drives the phone sign-in screen: it keeps the entered phone and code, forwards sending and login
 * to PhoneAuth, and mirrors PhoneAuth's screen, progress and error streams into the view. Those
 * three subscriptions start only when observeAll is called, and each is registered with
 * EventLogger under this presenter. screenMode tracks the current step locally, so the view is
 * told to switch only on a real change. The back button leads from code entry back to phone entry.
 */
package app.auth.phone

import app.lifecycle.EventLogger
import ui.ViewUtil as ViewUtils
import biz.i20.campuzcore.ng.engine.component.auth.ng.phone.PhoneAuthStep as ScreenMode
import io.reactivex.android.schedulers.AndroidSchedulers
import phoneauth.PhoneAuth
import timber.log.Timber
import ui.base.RequestHandler

class PhoneAuthPresenter(
        vs: PhoneSmsFragment,
        private val phoneAuth: PhoneAuth
) : RequestHandler<PhoneSmsFragment>(vs, vs) {

    private var maskedPhone = ""  // Полный номер телефона
    private var code = ""  // Код
    /**
     * Starts at phone input; setScreenMode and onBackPressed compare against this value.
     */
    private var screenMode = ScreenMode.INPUT_PHONE


    private fun setScreenMode(mode: ScreenMode) {

        // Repeated WaitingCode or TimeExpired events ask for ENTER_CODE again, but the view's
        // setMode is called only on an actual change.
        if (screenMode != mode) {
            viewState.setMode(mode)
        }

        screenMode = mode
    }

    fun setMaskedPhone(maskedPhone: String) {
        this.maskedPhone = maskedPhone
    }

    /**
     * Запрашиваем повторную отправку sms
     */
    fun resendCode() {
        sendSmsCode()
    }

    fun requestCodeAgain() {

        sendSmsCode()
    }

    /**
     * Stops PhoneAuth's resend timer first, then returns the view to phone input.
     */
    fun reset() {
        phoneAuth.cancelTimer()
        setScreenMode(ScreenMode.INPUT_PHONE)
    }

    fun setCode(code: String) {
        this.code = code
    }

    /**
     * Returns true when the press was consumed by leaving code entry, and false in every other
     * step so the caller handles it.
     */
    fun onBackPressed(): Boolean {
        return when (screenMode) {
            ScreenMode.ENTER_CODE -> {
                phoneAuth.cancelTimer()
                setScreenMode(ScreenMode.INPUT_PHONE)
                true
            }
            else -> false
        }
    }

    /**
     * Отправляем смс на введенный номер
     *
     * По завершении запроса скрываем прогресс. Если все хорошо, переключаемся на ввод кода,
     * ошибку пишем в лог.
     */
    private fun sendSmsCode() {
        // Sends maskedPhone exactly as set through setMaskedPhone. doFinally hides the progress
        // bar on success and on error alike, and errors are only logged.
        val d = phoneAuth.sendSms(maskedPhone)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { ViewUtils.hideProgressBarAboveWholeScreen() }
                .subscribe({
                    setScreenMode(ScreenMode.ENTER_CODE)
                }, Timber::e)
        EventLogger.trackTagged(d, "sendSms", this)
    }


    /**
     * Вызывается когда нужно авторизовать пользователя по введенному коду
     *
     * В случае если все хорошо, скрываем клавиатуру и возвращаемся к предыдущему компоненту.
     * Ошибку пишем в лог.
     */
    fun login() {
        val disposable = phoneAuth.login(code).subscribe({
            viewState.hideSoftKeyboard()
            viewState.returnToPreviousComponent()
        }, Timber::e)

        EventLogger.trackTagged(disposable, "login", this@PhoneAuthPresenter)
    }


    fun showMaskedPhone() {
        viewState.openSupportDialog(maskedPhone)
    }

    private fun observeScreenState() {
        val disposable = phoneAuth
                .observeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {state ->

                    when (state) {
                        is PhoneAuth.PhoneAuthState.InputPhone -> {
                            setScreenMode(ScreenMode.INPUT_PHONE)

                        }

                        is PhoneAuth.PhoneAuthState.WaitingCode -> {
                            // The number shown comes from the PhoneAuth state, not from
                            // maskedPhone.
                            setScreenMode(ScreenMode.ENTER_CODE)
                            viewState.showMaskedPhone(state.phone)
                            viewState.showResendTimer(state.timeRemaining)

                        }

                        is PhoneAuth.PhoneAuthState.TimeExpired -> {
                            // An expired timer keeps the code entry step but shows zero remaining
                            // time.
                            setScreenMode(ScreenMode.ENTER_CODE)
                            viewState.showResendTimer(0)


                        }
                    }
                }
        EventLogger.track(disposable, this)
    }

    private fun observeProgressState() {
        val disposable = phoneAuth
                .getProgressState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {state ->
                    if (state == PhoneAuth.ProgressState.Gone) {
                        ViewUtils.hideProgressBarAboveWholeScreen()
                    } else if (state == PhoneAuth.ProgressState.Visible) {
                        ViewUtils.showProgressBarAboveWholeScreen()
                    }
                }
        EventLogger.track(disposable, this)
    }

    private fun observeErrorState() {
        val disposable = phoneAuth
                .getErrorState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {state ->
                    if (state is PhoneAuth.ErrorState.Error) {
                        viewState.showError(state.error)
                    }
                }
        EventLogger.track(disposable, this)
    }

    fun observeAll() {
        observeScreenState()
        observeProgressState()
        observeErrorState()
    }
}
