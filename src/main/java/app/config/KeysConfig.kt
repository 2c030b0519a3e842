/*
 * Gson target for keys.json; each field stays null when its JSON key is absent.
 */
package app.config

import com.google.gson.annotations.SerializedName

class KeysConfig(
    @SerializedName("apiKey")
    val apiKey: String? = null,
    @SerializedName("serverURL")
    val serverUrl: String? = null,
    @SerializedName("isSaas")
    val isSaas: Boolean? = null
)
