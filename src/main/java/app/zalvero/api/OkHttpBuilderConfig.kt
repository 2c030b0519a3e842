package app.zalvero.api

import okhttp3.OkHttpClient

/**
 * The last step of every HTTP client builder. This build adds nothing to the builder.
 */
object OkHttpBuilderConfig {

    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
