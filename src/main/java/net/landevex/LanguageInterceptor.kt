package net.landevex

import app.zalvero.api.EtagStore
import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import settings.LocaleManager
import java.io.IOException

/**
 * An OkHttp interceptor which adds X-API-Language header based on current locale.
 * Problem is that same endpoint can return data in different languages, so stored ETags
 * are cleared when the language changes.
 */
@Suppress("ReturnCount")
class LanguageInterceptor(
    private val etagStorage: EtagStore,
    private val localeManager: LocaleManager
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // Reset etags & localeManager status
        if (localeManager.isLanguageChanged()) {
            Logger.d("Branch.IO clear etag by languageinterceptor")

            etagStorage.clearAllEtags()
            localeManager.resetLanguageChange()
        }

        val request = chain.request()
        val urlString = request.url().toString()
        // Login URLs containing "auth?mode=login" are sent without X-API-Language.
        if (urlString.contains("auth?mode=login")) {
            return chain.proceed(
                chain.request()
            )
        } else {
            return chain.proceed(
                chain.request().newBuilder()
                    .addHeader("X-API-Language", localeManager.getCurrentLocale())
                    .build()
            )
        }

    }

}
