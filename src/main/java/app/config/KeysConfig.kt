package app.config

import ly.c_2

/**
 * Parsed from keys.json in loadKeys. Each field defaults to null.
 */
class KeysConfig(
    @c_2("apiKey")
    val apiKey: String? = null,
    @c_2("serverURL")
    val serverUrl: String? = null,
    @c_2("isSaas")
    val isSaas: Boolean? = null
)
