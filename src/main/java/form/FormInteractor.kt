/*
 * Keeps the values the user enters for each form component, checks required components and submits
 * everything as one JSON object. putValue fills a map keyed by component. validate reads that map
 * against the form's component list. send builds the request from the same map, and clear empties
 * it. The map is the only state, and send and validate read whatever it holds at the time of the
 * call.
 */
package form

import app.zalvero.api.ApiManager
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.Single
import app.form.FormDescription

class FormInteractor(
	private val api: ApiManager,
	private val formId: Int,
	private val form: FormDescription
) {
	private val values = HashMap<FormDescription.Component, Any>()

	private fun buildRequest(): JsonObject {
		val request = JsonObject()
		for ((component, value) in values) {
			val key = component.formKey

			// Blank strings are skipped, so the key is left out of the request rather than sent
			// empty.
			if (value is String && !value.isBlank())
				request.addProperty(key, value)
			else if (value is IntArray) {
				if (value.isNotEmpty()) {
					val arr = JsonArray(value.size)
					for (id in value) {
						arr.add(id)
					}
					request.add(key, arr)
				}
			} else if (value is List<*> && value.isNotEmpty()) {
				// A list is only written when its first element is a String, so a list of anything
				// else adds no key at all.
				if (value.first() is String) {
					val arr = JsonArray(value.size)
					for (id in value) {
						arr.add(id as String)
					}
					request.add(key, arr)
				}
			}
		}
		return request
	}

	fun clear() {
		values.clear()
	}

	fun getForm(): FormDescription {
		return form
	}

	fun send(): Single<Unit> {
		return api.submitForm(
			formId,
			buildRequest()
		).map { }
	}

	fun putValue(formComponent: FormDescription.Component, value: Any) {
		this.values[formComponent] = value
	}

	fun validate(): FormValidateResult {
		val errors = HashMap<FormDescription.Component, Int>()
		for (component in form.components) {
			if (component.isRequired) {
				// a required field counts as missing when it holds no usable value
				val isEmptyValue = when (val value = values[component]) {
					null -> true
					is String -> value.isBlank()
					is Int -> value == 0
					is Array<*> -> value.isEmpty()
					is IntArray -> value.isEmpty()
					is List<*> -> value.isEmpty()
					else -> false
				}
				if (isEmptyValue) {
					errors[component] = FormValidateResult.Invalid.FIELD_IS_REQUIRED
				}
			}
		}
		return if (errors.isEmpty())
			FormValidateResult.Valid else FormValidateResult.Invalid(errors)
	}
}
