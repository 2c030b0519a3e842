/*
 * Hosts a payment web page in a WebView and fills its form with the user's profile once the
 * configured page has loaded. createView configures the WebView, and its client starts a user-info
 * request each time a finished page matches the configured URL. The response goes through
 * onUserInfoResult to onUserInfoLoaded, which builds a script with buildAutofillScript and
 * splitPhoneNumber and evaluates it in the page. Failed requests and unsuccessful responses both
 * end in one alert, and loadingState follows page starts and finishes.
 */
package app.component2

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import app.zalvero.api.ApiManager
import app.R
import databinding.PaymentBinding
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.reactivex.disposables.Disposable
import model.ComponentModel
import org.json.JSONObject
import retrofit2.Response
import observable.LoadingState
import app.response.UserInfoResponse as UserInfo

class PaymentComponent(obj: ComponentModel<*, *>, parent: Component?) : BaseComponent(obj, parent) {
    private lateinit var binding: PaymentBinding
    private lateinit var url: String
    val loadingState = LoadingState()

    override fun createView(ctx: Context, parent: ViewGroup?): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.component_payment, parent, false)
        binding.setComponent(this)
        // url is lateinit, so it must be assigned here, before loadUrl, because onPageFinished
        // compares against it.
        url = componentObject["url"]
        binding.webView.settings.let {
            it.javaScriptEnabled = true
            it.pluginState = WebSettings.PluginState.ON
            it.setBuiltInZoomControls(true)
            it.setSupportZoom(true)
            it.loadWithOverviewMode = true
            it.useWideViewPort = true
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                loadingState.setLoading(true)
            }

            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                loadingState.setLoading(false)
                if (url.contains(this@PaymentComponent.url) || this@PaymentComponent.url
                                .contains(url)) {
                    addDisposable(userInfoSubscription())
                }
            }
        }
        // The client is assigned above before this load, so onPageStarted and onPageFinished fire
        // for the first page as well.
        binding.webView.loadUrl(url)
        binding.webView.webChromeClient = WebChromeClient()
        return binding.root
    }

    // Splits a phone number into country code, operator code and the rest of the number
    private fun splitPhoneNumber(phone: String): Array<String>? {
        if (phone.isBlank()) {
            return null
        }
        val phoneUtil = PhoneNumberUtil.createInstance(activity)
        try {
            // "RU" is used as the region only when the phone has no leading "+" and country code.
            val phoneNumber  = phoneUtil.parse(phone, "RU")
            val codeCountry = phoneNumber.countryCode.toString()
            val codeCountryLength = codeCountry.length
            val codeOperatorLength = phoneUtil.getLengthOfNationalDestinationCode(phoneNumber)
            val codeOperatorLength2 = codeCountryLength + codeOperatorLength
            // Both offsets index the country-code digits followed by the parsed national number, so
            // a "+" or separators in the profile phone do not shift them. If codeCountry is "7" and
            // the length is 3, "79161234567" splits into "7", "916", "1234567".
            val digits = codeCountry + phoneUtil.getNationalSignificantNumber(phoneNumber)
            val codeOperator = digits.substring(codeCountryLength, codeOperatorLength2)
            val number = digits.substring(codeOperatorLength2)
            return arrayOf(codeCountry, codeOperator, number)
        } catch (e: NumberParseException) {
            return null
        } catch (e: IndexOutOfBoundsException) {
            return null
        }
    }

    // Builds the script that fills the payment form with the user's data
    private fun buildAutofillScript(fullName: String, email: String, phone: String): String {
        // JSONObject.quote wraps each value in double quotes and escapes quotes and backslashes,
        // so profile text becomes a JavaScript string literal.
        var script = "document.getElementsByName(\"firstname\")[0].value = ${JSONObject.quote(fullName)};\n" +
                "document.getElementsByName(\"email\")[0].value = ${JSONObject.quote(email)};\n"
        var isCorrectPhone = false
        val phoneParts = splitPhoneNumber(phone)
        if (phoneParts != null) {
            // A number without an operator code gets length 0, which leaves phoneParts[1] empty,
            // so the phone fields are skipped.
            isCorrectPhone = phoneParts.all { it.isNotBlank() }
            if (isCorrectPhone) {
                script += "document.getElementsByName(\"phone_country_code\")[0].value = " +
                        "${JSONObject.quote("+" + phoneParts[0])};\n" +
                        "document.getElementsByName(\"phone_code\")[0].value = ${JSONObject.quote(phoneParts[1])};\n" +
                        "document.getElementsByName(\"phone\")[0].value = ${JSONObject.quote(phoneParts[2])};"
            }
        }
        // The form is submitted only when name and email are non-blank and the phone split fully;
        // otherwise the page scrolls to the first-name field for manual entry. A profile with
        // blank first and last names gives an empty fullName and so scrolls.
        script += listOfNotNull(fullName, email).any { it.isBlank() }.let {
            if (!it && isCorrectPhone) {
                "document.getElementsByClassName(\"btn_yellow xlarge request-form__submit js-request-form-submit\")[0].click();"
            } else {
                "var element = document.getElementsByName(\"firstname\")[0];\n" +
                        "var alignWithTop = true;\n" +
                        "element.scrollIntoView(alignWithTop);"
            }
        }

        return script
    }

    private fun onUserInfoLoaded(userInfo: UserInfo?) {
        // A null body or null profile does nothing and shows no alert, unlike an unsuccessful
        // response.
        userInfo?.profile?.let { profile ->
            val fullName = listOfNotNull(profile.firstName, profile.lastName)
                    .map { it.trim() }
                    .filter { it.isBlank().not() }
                    .joinToString(separator = " ")
            val script = buildAutofillScript(fullName, profile.email.orEmpty(), profile.phone.orEmpty())
            // The script's return value is not needed, so no result callback is passed.
            binding.webView.evaluateJavascript("javascript:" + script, null)
        }
    }

    private fun userInfoSubscription(): Disposable {
        return ApiManager.current()
            .getUserInfo()
            .subscribe({ onUserInfoResult(it) }, { handleUserInfoError(it) })
    }

    private fun onUserInfoResult(response: Response<UserInfo>) {
        if (response.isSuccessful) {
            onUserInfoLoaded(response.body())
        } else {
            onUserInfoError()
        }
    }

    private fun handleUserInfoError(t: Throwable) {
        // Network errors and other thrown failures end in the same alert as an unsuccessful HTTP
        // response.
        t.printStackTrace()
        onUserInfoError()
    }

    private fun onUserInfoError() {
        showAlert(R.string.user_info_is_unavailable)
    }
}
