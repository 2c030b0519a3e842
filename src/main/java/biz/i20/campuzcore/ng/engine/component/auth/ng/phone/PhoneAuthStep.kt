/*
 * Two-value enum for phone sign-in: entering the phone number, then entering the code.
 */
package biz.i20.campuzcore.ng.engine.component.auth.ng.phone

enum class PhoneAuthStep {
    INPUT_PHONE,
    ENTER_CODE
}
