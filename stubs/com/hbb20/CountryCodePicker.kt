// Stand-in for the hbb20 country-code picker library, which is not served: a "+code" button that picks the calling code from a list, and checks the registered number field with libphonenumber.
package com.hbb20

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

/**
 * Shows the selected country's calling code; a tap lists the countries to pick another. The
 * number typed in the field given to [registerCarrierNumberEditText] is checked against the
 * selected country on every change, and the listener hears when the result changes. The country
 * starts as the device's.
 */
class CountryCodePicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface PhoneNumberValidityChangeListener {
        fun onValidityChanged(isValidNumber: Boolean)
    }

    private val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(context)
    private val codeView = TextView(context)
    private var region: String = defaultRegion()
    private var carrierNumberEditText: EditText? = null
    private var validityListener: PhoneNumberValidityChangeListener? = null
    private var lastValidity: Boolean? = null

    init {
        gravity = Gravity.CENTER_VERTICAL
        addView(codeView)
        showCode()
        setOnClickListener { showCountryDialog() }
    }

    /** The calling code of the selected country, without "+", e.g. "44". */
    val selectedCountryCode: String
        get() = phoneUtil.getCountryCodeForRegion(region).toString()

    /** The calling code of the selected country with "+", e.g. "+44". */
    val selectedCountryCodeWithPlus: String
        get() = "+$selectedCountryCode"

    /** The calling code followed by the digits of the registered field, without "+". */
    val fullNumber: String
        get() = selectedCountryCode + carrierDigits()

    val fullNumberWithPlus: String
        get() = "+$fullNumber"

    /** Whether the registered field holds a valid number of the selected country. */
    val isValidFullNumber: Boolean
        get() = try {
            phoneUtil.isValidNumber(phoneUtil.parse(fullNumberWithPlus, region))
        } catch (e: NumberParseException) {
            false
        }

    fun registerCarrierNumberEditText(editText: EditText) {
        carrierNumberEditText = editText
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                reportValidity()
            }
        })
        reportValidity()
    }

    fun setPhoneNumberValidityChangeListener(listener: PhoneNumberValidityChangeListener?) {
        validityListener = listener
        lastValidity = null
        if (carrierNumberEditText != null) reportValidity()
    }

    /** Selects the country by its calling code, e.g. 44; an unknown code is ignored. */
    fun setCountryForPhoneCode(code: Int) {
        val found = phoneUtil.getRegionCodeForCountryCode(code)
        if (found != PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY && found != "ZZ") {
            selectRegion(found)
        }
    }

    private fun carrierDigits(): String =
        PhoneNumberUtil.normalizeDigitsOnly(carrierNumberEditText?.text?.toString().orEmpty())

    private fun reportValidity() {
        val valid = isValidFullNumber
        if (valid != lastValidity) {
            lastValidity = valid
            validityListener?.onValidityChanged(valid)
        }
    }

    private fun selectRegion(newRegion: String) {
        region = newRegion
        showCode()
        reportValidity()
    }

    private fun showCode() {
        codeView.text = "+$selectedCountryCode"
    }

    private fun showCountryDialog() {
        val regions = phoneUtil.supportedRegions
            .sortedBy { Locale("", it).displayCountry }
        val names = regions
            .map { "${Locale("", it).displayCountry} (+${phoneUtil.getCountryCodeForRegion(it)})" }
            .toTypedArray()
        AlertDialog.Builder(context)
            .setItems(names) { _, which -> selectRegion(regions[which]) }
            .show()
    }

    private fun defaultRegion(): String {
        val country = Locale.getDefault().country
        return if (phoneUtil.supportedRegions.contains(country)) country else "US"
    }
}
