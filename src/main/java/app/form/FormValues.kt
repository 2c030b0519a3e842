/*
 * Gson model pairing a form key with its list of values.
 */
package app.form

import com.google.gson.annotations.SerializedName

class FormValues(@SerializedName("form_key") val formKey: String = "", @SerializedName("values") val values: List<Any> = emptyList())
