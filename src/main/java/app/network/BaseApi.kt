package app.network

import app.api.ActApi
import app.api.ActApiClient
import app.api.LabelApi
import app.api.LabelApiClient
import io.reactivex.Single

/**
 * Base of the fire services: each request runs against the act API or the label API clients,
 * which subscribe on the IO scheduler and deliver on the main thread.
 */
open class BaseApi {
    private val fireApi: ActApi by lazy { ActApiClient() }

    private val labelApi: LabelApi by lazy { LabelApiClient() }

    protected fun <T> fireApiRequest(request: (ActApi) -> Single<T>): Single<T> = request(fireApi)

    protected fun <T> labelApiRequest(request: (LabelApi) -> Single<T>): Single<T> = request(labelApi)
}
