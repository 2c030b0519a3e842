/*
 * Runs a two-step phone sign-in screen: the user types a phone number, asks for an SMS code, then
 * types that code to log in. onCreate builds a PhoneAuthPresenter and passes it this fragment, and
 * onViewCreated wires the inputs and buttons so that text changes and clicks go to that presenter.
 * Public methods such as setMode, showResendTimer, showMaskedPhone and handleError update the
 * screen through views and observable fields. The presenter must exist before onViewCreated,
 * because every listener set there calls it.
 */
package app.auth.phone

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import biz.i20.campuzcore.network.NetworkException
import biz.i20.campuzcore.ng.engine.component.auth.ng.phone.PhoneAuthStep
import biz.i20.campuzcore.ng.engine.component.auth.ng.phone.PhoneAuthStorageSharedPreferencesImpl
import biz.i20.campuzcore.ng.engine.component.auth.ng.phone.SmsRuPhoneAuthStorageSharedPreferencesImpl
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import app.R
import app.databinding.ComponentAuthPhoneSmsBinding
import app.consent.AgreementsAdapter
import app.calendar4.TimeLeftFormatter
import app.zalvero.ErrorUtils
import app.zalvero.ThemeColors
import app.component2.AuthErrors
import app.alerts.AlertBus
import app.core.NetworkTime
import errors.PhoneIsEmptyError
import errors.VerificationCodeIsEmptyError
import app.util.TextWatchers
import observable.LoadingState
import app.observable.StringState
import text.MagicLinkTextFormatter
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import org.threeten.bp.LocalTime
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import phoneauth.PhoneAuthController
import phoneauth.TimeSource
import settings.SettingsManager
import timber.log.Timber
import ui.auth.TwoLineTextBinder
import ui.base.BaseFragment
import kotlin.math.roundToLong

class PhoneSmsFragment : BaseFragment() {

    companion object Factory {
        /**
         * The bundle becomes the fragment arguments, and its "email" string is read later for the
         * admin-contact text and the support dialog.
         */
        fun create(bundle: Bundle): PhoneSmsFragment {
            return PhoneSmsFragment().apply { arguments = bundle }
        }
    }

    /**
     * Assigned in onCreate, so it must not be read before onCreate has run.
     */
    lateinit var presenter: PhoneAuthPresenter
    private lateinit var agreementsModule: AgreementsAdapter
    private lateinit var binding: ComponentAuthPhoneSmsBinding

    private val loadingState = LoadingState()

    /**
     * True only while the code field holds non-blank text; set in onCodeChanged.
     */
    val codeValidState = LoadingState()
    /**
     * Copies the country picker's validity callback and decides whether onSendCodeClick asks for a
     * code or shows a format error.
     */
    private val phoneValidState = LoadingState()

    /**
     * Starts at INPUT_PHONE and is changed only inside setMode's posted block.
     */
    val modeState = ObservableField<PhoneAuthStep>(PhoneAuthStep.INPUT_PHONE)
    val maskedPhoneState = StringState()
    val resendTimeState = StringState()
    val resendSecondsState = ObservableInt()

    /**
     * Lazy because getString needs an attached context; the pattern is first resolved when
     * showResendTimer runs.
     */
    val timeFormatter: DateTimeFormatter by lazy {
        DateTimeFormatter.ofPattern(getString(R.string.component_auth_ng_gazprom_time_format))
    }

    /**
     * Does nothing until setOnBackListener replaces it, so navigateBack can be called at any time.
     */
    private var onBackListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createPresenter calls requireActivity, which throws if the fragment is not attached;
        // onCreate meets that condition.
        presenter = createPresenter()
        agreementsModule = AgreementsAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.component_auth_phone_sms, container, false)
        binding.lifecycleOwner = this
        ThemeColors.applyTheme(
            binding.phoneInput.sendPassword,
            binding.smsInput.btnLogin,
            binding.smsInput.btnSendAgain
        )
        agreementsModule.attach(binding.phoneInput.agreements)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        TextWatchers.bind(binding.phoneInput.phone) { onSendCodeClick() }
        TextWatchers.bind(binding.smsInput.code, presenter::login)
        // Lets the picker validate the phone field's text, which is what fires the validity
        // listener set below.
        binding.phoneInput.countryPicker.registerCarrierNumberEditText(binding.phoneInput.phone)
        binding.phoneInput.phone.doAfterTextChanged { onPhoneChanged(it ?: "") }
        binding.smsInput.code.doAfterTextChanged { onCodeChanged(it ?: "") }
        binding.phoneInput.sendPassword.setOnClickListener { onSendCodeClick() }
        binding.smsInput.btnLogin.setOnClickListener { presenter.login() }
        binding.smsInput.btnSendAgain.setOnClickListener { presenter.resendCode() }

        binding.phoneInput.countryPicker.setPhoneNumberValidityChangeListener {
            phoneValidState.value = it
        }

        binding.contactAdminText.movementMethod = LinkMovementMethod.getInstance()

        // The admin email from the arguments may be null; clicking the link calls
        // onAdminEmailClick.
        binding.contactAdminText.text = MagicLinkTextFormatter.format(requireActivity(),
                arguments?.getString("email"), ::onAdminEmailClick)
        // Forces the pending bindings to run now, so the views hold their bound values before
        // TwoLineTextBinder goes through the view tree.
        binding.executePendingBindings()
        TwoLineTextBinder.create(this).bindViews(binding.root)

        // Called last, after every listener is in place.
        presenter.observeAll()
    }

    fun onCodeChanged(code: CharSequence) {
        val codeString = code.toString()
        // Whitespace-only input such as "  " counts as invalid, but it is still passed to the
        // presenter unchanged.
        codeValidState.value = code.isNotBlank()
        presenter.setCode(codeString)
    }

    fun onPhoneChanged(phone: CharSequence) {
        // Example: picker "+7" and typed "(912) 345-67-89" give "+7" + "9123456789" =
        // "+79123456789", the digits-only number handed to setMaskedPhone.
        val unMaskedPhone = binding.phoneInput.countryPicker.selectedCountryCodeWithPlus +
                PhoneNumberUtil.normalizeDigitsOnly(phone.toString())
        presenter.setMaskedPhone(unMaskedPhone)
    }

    private fun onAdminEmailClick() {
        presenter.showMaskedPhone()
    }

    fun openSupportDialog(phone: String) {
        val activity = requireActivity()
        val email = arguments?.getString("email")
        MagicLinkTextFormatter.showSupportDialog(activity, email, phone)
    }

    fun showMaskedPhone(maskedPhone: String) {
        maskedPhoneState.value = maskedPhone
    }

    fun setMode(mode: PhoneAuthStep) {
        // post runs the change on the UI thread after the work already queued, so setMode may be
        // called from any thread.
        binding.smsInput.code.post {
            modeState.set(mode)
            binding.phoneInput.root.isVisible = mode == PhoneAuthStep.INPUT_PHONE
            binding.smsInput.root.isVisible = mode == PhoneAuthStep.ENTER_CODE

            // Clearing the field triggers doAfterTextChanged, so onCodeChanged("") resets
            // codeValidState to false and the presenter's code to "".
            binding.smsInput.code.setText("")

            when (mode) {
                PhoneAuthStep.ENTER_CODE -> {
                    binding.smsInput.code.requestFocus()
                }
                PhoneAuthStep.INPUT_PHONE -> {
                    binding.phoneInput.phone.requestFocus()
                }
                else -> {
                }
            }
        }
    }

    fun showResendTimer(secondsLeft: Long) {
        // Treats the seconds as a time of day so the pattern can format them, e.g. 90 becomes
        // 00:01:30. Values outside 0 to 86399 throw.
        resendTimeState.value = timeFormatter.format(LocalTime.ofSecondOfDay(secondsLeft))
        resendSecondsState.set(secondsLeft.toInt())
    }

    fun handleError(err: Throwable) {
        // Each branch yields the text shown in the error alert; the checks run in order, and only
        // the first matching type is used.
        val message = when (err) {
            is FirebaseAuthInvalidCredentialsException -> {
                // Two known Firebase codes map to localized text; any other code string is shown
                // to the user as it is.
                when (err.errorCode) {
                    "ERROR_INVALID_PHONE_NUMBER" -> getString(R.string.component_auth_ng_gazprom_error_wrong_phone_format)
                    "ERROR_INVALID_VERIFICATION_CODE" -> getString(R.string.component_auth_ng_gazprom_error_invalid_code)
                    else -> err.errorCode
                }
            }
            is FirebaseTooManyRequestsException -> {
                getString(R.string.component_auth_ng_gazprom_error_too_many_requests)
            }
            is FirebaseNetworkException -> {
                getString(R.string.component_auth_ng_gazprom_error_network)
            }
            is NetworkException -> {
                // The code comes from the server's error body; a missing response or code falls
                // into the default branch.
                when (err.response?.error?.code) {
                    404 -> {
                        getString(R.string.component_auth_ng_gazprom_error_wrong_code)
                    }
                    40301 -> {
                        val current = ZonedDateTime.now()
                        // Example: an "expire" of 119.6 rounds to 120, so the message gives the
                        // time left until now plus 120 seconds; a missing value gives 0.
                        val expireSeconds = err.response
                                ?.error?.extra?.get("expire")?.asDouble?.roundToLong() ?: 0L
                        val timeOut = current.plusSeconds(expireSeconds)
                        getString(R.string.component_auth_ng_gazprom_error_too_much_requests,
                                TimeLeftFormatter.getTimeLeft(context!!, current, timeOut))
                    }
                    40020 -> {
                        // The string returned here becomes the alert text.
                        AuthErrors.handleExistingUsersErrorDisplay()
                    }
                    else -> {
                        // The default display text returned here is what the alert shows.
                        ErrorUtils.displayDefault(err)
                    }
                }
            }
            is PhoneIsEmptyError -> {
                getString(R.string.component_auth_ng_gazprom_error_enter_phone)
            }
            is VerificationCodeIsEmptyError -> {
                getString(R.string.component_auth_ng_gazprom_error_enter_code)
            }
            else -> {
                // Unknown error types are logged before a generic message is shown.
                Timber.e(err)
                getString(R.string.unknown_error)
            }
        }
        showErrorMessage(message)
    }

    private fun showErrorMessage(message: String) {
        AlertBus.errorAlert(message)
    }

    fun onSendCodeClick() {
        if (phoneValidState.value) {
            // A code is requested only when the agreements submit returns true.
            if (agreementsModule.submit()) {
                presenter.requestCodeAgain()
            }
        } else {
            showErrorMessage(getString(R.string.component_auth_ng_gazprom_error_wrong_phone_format))
        }
    }

    fun createPresenter(): PhoneAuthPresenter {
        // Reads time in seconds from NetworkTime instead of the device clock.
        val timeSource = object : TimeSource {
            override fun now(): Long {
                return NetworkTime.getNetworkTimeSeconds()
            }
        }
        val auth = FirebaseAuth.getInstance()
        val activity = requireActivity()
        val existsFirebaseService = FirebasePhoneAuth(activity, auth)
        val smsRuService = PhoneLoginRepository(SmsRuPhoneAuthStorageSharedPreferencesImpl)
        // Firebase sends the SMS only when the settings enable it, otherwise the SMS.ru service is used
        val phoneAuthService = if (SettingsManager.instance.isUseFirebaseForSms())
            existsFirebaseService else smsRuService
        return PhoneAuthPresenter(this, PhoneAuthController(phoneAuthService, PhoneAuthStorageSharedPreferencesImpl, timeSource))
    }

    override fun isLoadingEnabled(): Boolean {
        // Delegates to the presenter, so it may be called only after onCreate.
        return presenter.isLoadingEnabled
    }

    fun navigateBack() {
        onBackListener.invoke()
    }

    fun setOnBackListener(listener: () -> Unit) {
        onBackListener = listener
    }
}
