/*
 * Outcome of validation: Valid, or Invalid carrying an error code for each failing component.
 */
package form

import app.form.FormDescription

sealed class FormValidateResult {

    class Invalid(val errors: Map<FormDescription.Component, Int>) :
        FormValidateResult() {

        companion object {
            const val FIELD_IS_REQUIRED = 1
        }
    }

    object Valid : FormValidateResult()
}
