/*
 * Drives the registration form: text watchers keep trimmed copies of the fields, and submit()
 * validates them locally before calling the registration API. The request is validated again by
 * CredentialValidator inside the stream. On success the flow emits Success, or shows a
 * verification notice that leads to Submitted. Failures are routed by handleError to an input
 * field error, a dialog or an alert. While a request runs, the overlay is shown and the inputs are
 * disabled; doFinally restores them.
 */
package auth.registration

import android.app.Activity
import android.content.res.Resources
import android.text.InputType
import android.util.Patterns
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import app.alerts.AlertBus
import app.zalvero.api.ApiManager
import app.zalvero.ErrorMessageResolver
import app.ui.base.AlertSink
import app.ui.base.LogDelegate
import logging.Logger as ErrorLogger
import biz.i20.campuzcore.network.NetworkException
import biz.i20.campuzcore.ng.engine.component.auth.registration.exception.ApiAuthException
import com.google.android.material.textfield.TextInputLayout
import d2.RegistrationDialogBinding
import keyboard.KeyboardHelper
import io.reactivex.Single
import views.ViewUtils
import java.net.UnknownHostException
import java.util.Locale
import io.reactivex.android.schedulers.AndroidSchedulers
import rx.RxTrackable
import rx.track
import m1.R
import app.auth.AuthRequest
import base.AuthResponse
import r1.context
import network.mapErrorsToNetworkException
import settings.SettingsManager
import ui.dialog.Dialogs

class RegistrationViewModel(
  private val resultListener: (RegistrationDialog.RegistrationResult) -> Unit,
  private val activity: Activity,
  private val binding: RegistrationDialogBinding,
  private val myDialog: AlertDialog,
  trackable: RxTrackable,
  private val withoutPassword: Boolean
) : RxTrackable by trackable,
  AlertSink by LogDelegate() {

  /**
   * Looked up from the binding's context on every access.
   */
  private val resources: Resources
    get() = binding.context.resources

  /**
   * Reads the trimmed email. A blank value reports "enter email" before the pattern check; null
   * means valid.
   */
  private val emailError: String?
    get() {
      if (email.isBlank()) {
        return resources.getString(R.string.enter_email)
      }
      if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
        return resources.getString(R.string.email_is_invalid)
      }
      return null
    }

  /**
   * Uses the same order as CredentialValidator.validatePassword (blank, then length, then
   * strength), so a local check and the later stream check agree on which rule fails first.
   */
  private val passwordError: String?
    get() {
      if (withoutPassword) {
        return null
      }
      if (password.isBlank()) {
        return resources.getString(R.string.enter_password)
      }
      if (SettingsManager.getInstance().isValidateUserPassword2) {
        if (password.length < 8) {
          return resources.getString(R.string.api_auth_exception_40022)
        }
        if (!CredentialValidator.isPasswordStrong(password)) {
          return resources.getString(R.string.api_auth_exception_40023)
        }
      }
      return null
    }

  /**
   * Compares the trimmed values, so trailing spaces in only one field still count as a match.
   */
  private val repeatPasswordError: String?
    get() = if (!withoutPassword && password != repeatPassword) {
      resources.getString(R.string.passwords_are_not_match)
    } else null

  /**
   * Kept current by the doAfterTextChanged watchers in init, always trimmed.
   */
  private var email: String = ""


  private var password: String = ""
  private var repeatPassword = ""

  init {
    ViewUtils.setTextOrGone(binding.description, buildDescription())
    binding.email.doAfterTextChanged { setEmail(it ?: "") }
    binding.password.doAfterTextChanged { setPassword(it ?: "") }
    binding.repeatPassword.doAfterTextChanged { setRepeatPassword(it ?: "") }
    // The input type is set in code so both password fields mask their input.
    binding.password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    binding.repeatPassword.inputType =
      InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    // Pressing Done on the repeat field submits the form, just like the button.
    binding.repeatPassword.setOnEditorActionListener { viewModel, actionId, event ->
      onEditorAction(viewModel, actionId, event)
    }
    // In password-less mode both password rows are hidden, and their error getters return null.
    ViewUtils.setVisibleOrGone(binding.passwordLayout, !withoutPassword)
    ViewUtils.setVisibleOrGone(binding.repeatPasswordLayout, !withoutPassword)
  }


  /**
   * Returns true to consume only the Done action. Other actions fall through to default handling.
   */
  private fun onEditorAction(viewModel: TextView, actionId: Int, event: KeyEvent?): Boolean = when {
    actionId == EditorInfo.IME_ACTION_DONE -> {
      submit()
      true
    }

    else -> false
  }

  /**
   * Writes every field's error, including null, which clears an earlier message. It returns true
   * only when all three are null. For example, a valid email with a blank password shows the
   * password error, skips the repeat check and returns false.
   */
  private fun validateForm(): Boolean {
    val emailError = emailError
    val passwordError = passwordError
    // the repeat check only runs once the password itself is valid
    val repeatPasswordError = if (passwordError == null) repeatPasswordError else null
    setFieldError(emailError, binding.emailLayout)
    setFieldError(passwordError, binding.passwordLayout)
    setFieldError(repeatPasswordError, binding.repeatPasswordLayout)
    return arrayOf(emailError, passwordError, repeatPasswordError).filterNotNull().isEmpty()
  }

  fun setEmail(text: CharSequence) {
    email = text.trim().toString()
  }

  fun setPassword(text: CharSequence) {
    password = text.trim().toString()
  }

  fun setRepeatPassword(text: CharSequence) {
    repeatPassword = text.trim().toString()
  }

  fun onSubmitClicked() {
    submit()
  }

  /**
   * Does nothing while validation fails. Otherwise it hides the keyboard, locks the UI and
   * subscribes. Results are observed on the main thread because the handlers touch views.
   */
  fun submit() {
    if (validateForm()) {
      KeyboardHelper.hideKeyboard(activity)
      setProgressVisible(true)
      setUiEnabled(false)
      val d = register(email, password)
        .observeOn(AndroidSchedulers.mainThread())
        .doFinally { onRegisterFinished() }
        .subscribe(this::onRegisterSuccess, this::handleError)
      // The subscription is registered with the delegated RxTrackable under "REQUEST_AUTH".
      track(d, "REQUEST_AUTH", this)
    }
  }

  private fun onRegisterFinished() {
    setProgressVisible(false)
    setUiEnabled(true)
  }

  /**
   * When verification is required, the form stays open until the notice is acknowledged. Otherwise
   * it closes at once and emits Success with the trimmed email.
   */
  private fun onRegisterSuccess(result: AuthResponse) {

    setProgressVisible(false)
    setUiEnabled(true)

    if (SettingsManager.getInstance().isVerificationIsRequiredForNewAccount) {
      showEmailSentDialog()
    } else {
      myDialog.dismiss()
      resultListener(
        RegistrationDialog.RegistrationResult.Success(
          email = email,
          password = password,
          result = result
        )
      )
    }

  }

  /**
   * The notice is not cancelable, so only OK closes it; that dismisses the form and emits
   * Submitted. handleError also reaches this for server code 40111.
   */
  private fun showEmailSentDialog() {
    Dialogs.messageResDialog(activity, R.string.component_zalvero_auth_email_sent).setPositiveButton(
      android.R.string.ok
    ) { _, _ ->
      myDialog.dismiss()
      resultListener(
        RegistrationDialog.RegistrationResult
          .Submitted(email, password)
      )
    }
      .setCancelable(false)
      .show()
  }

  fun register(emailAddress: String, password: String): Single<AuthResponse> {
    val email = emailAddress.lowercase(Locale.ROOT).trim()
    return Single.just(
      AuthRequest.create(email, password)
    )
      .doOnSuccess {
        if (withoutPassword) {
          CredentialValidator.validateEmail(email)
        } else {
          CredentialValidator.validate(email, password)
        }
      }
      .flatMap { registerRequest(it) }
  }

  private fun registerRequest(registerParams: AuthRequest): Single<AuthResponse> {
    // Errors pass through mapErrorsToNetworkException before reaching handleError, which unwraps
    // NetworkException.
    return ApiManager.getInstance().registerUser(registerParams).mapErrorsToNetworkException()
  }

  private fun setProgressVisible(visible: Boolean) {
    // binding.bg serves as the progress overlay.
    ViewUtils.setVisible(binding.bg, visible)
  }

  private fun setUiEnabled(enabled: Boolean) {
    for (v in arrayOf(
      binding.email,
      binding.emailLayout,
      binding.password,
      binding.passwordLayout,
      binding.repeatPassword,
      binding.repeatPasswordLayout,
      binding.cancelBtn,
      binding.enterBtn
    )) {
      // Sets both flags on each input, layout and button.
      v.isEnabled = enabled
      v.isClickable = enabled
    }
  }

  /**
   * Returns null in password-less mode. When strong passwords are enforced, the light and hard
   * texts are joined with a space; otherwise only the light text is used.
   */
  private fun buildDescription(): String? {
    val strongPassword: Boolean = SettingsManager.getInstance().isValidateUserPassword2
    val enterPassword: String = resources.getString(R.string.registration_dialog_title_description_light)
    val complexPassword: String =
      resources.getString(R.string.registration_dialog_title_description_hard)
    return if (withoutPassword) {
      null
    } else if (strongPassword) "$enterPassword $complexPassword" else enterPassword
  }

  /**
   * Routes each failure to a field, a dialog or an alert. ApiAuthException codes with no branch in
   * the inner when show nothing. A NetworkException whose cause is an ApiAuthException is handled
   * again as that cause. A server error code that ApiAuthException.fromCode recognises is
   * converted and handled again the same way.
   */
  private fun handleError(e: Throwable) {
    ErrorLogger.logException(e)
    val apiException = e

    val context = binding.context
    when (apiException) {
      is ApiAuthException -> {
        when (apiException.code) {
          999001 -> {
            setFieldError(apiException.message, binding.emailLayout)
          }

          40021,
          40022,
          40023 ->
            setFieldError(apiException.message, binding.passwordLayout)
        }

      }

      is NetworkException -> {
        val error = apiException.errorResponse?.error
        when (val cause = apiException.throwable) {
          is ApiAuthException -> handleError(cause)
          else -> {
            // With no error body, UnknownHostException gets the connection hint. Any other cause
            // uses ErrorMessageResolver, shown through AlertBus.
            if (error == null) {
              val message: String
              message = if (cause != null) {
                if (cause is UnknownHostException) {
                  context.getString(R.string.check_connection_and_try_again)
                } else {
                  ErrorMessageResolver.getErrorMessage(apiException)
                }
              } else {
                ErrorMessageResolver.getErrorMessage(apiException)
              }
              AlertBus.errorAlert(message)
            } else {
              when (val code = ApiAuthException.fromCode(error.code)) {
                // Codes that fromCode does not map are checked here: 35861 marks the email field
                // as already registered, 40111 shows the verification notice, and anything else
                // shows a generic server error.
                null -> when (error.code) {
                  35861 -> {
                    setFieldError(
                      context.getString(R.string.component_zalvero_auth_email_already_registered),
                      binding.emailLayout
                    )
                  }

                  40111 ->
                    showEmailSentDialog()


                  else -> showErrorMessage(context.getString(R.string.server_error))
                }
                else -> handleError(code)
              }
            }
          }
        }
      }


      else -> {
        showErrorMessage(context.getString(R.string.unknown_error))
      }
    }
  }

  private fun showErrorMessage(message: String) {
    // Goes through the AlertSink delegated to LogDelegate, not through AlertBus.
    errorAlert(message)
  }

  private fun setFieldError(message: String?, inputLayout: TextInputLayout) {
    // A null message clears the layout's error.
    inputLayout.error = message
  }

  val dialog: AlertDialog
    get() = myDialog
  val resultListenerValue: (RegistrationDialog.RegistrationResult) -> Unit
    get() = resultListener

  val isWithoutPassword: Boolean
    get() = withoutPassword

  /**
   * Cancelling fires the listener set in RegistrationDialog, so the Single fails with
   * RegistrationCanceled.
   */
  fun cancel() {
    KeyboardHelper.hideKeyboard(activity)
    myDialog.cancel()
  }
}
