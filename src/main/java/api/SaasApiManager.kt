package api

import app.AppInstance
import app.context.AppContext
import app.zalvero.api.ApiClient
import io.reactivex.Single
import instance.SaasInstance
import model.ApiResponse
import model.CampuzInstanceInfoServer
import model.EventInfo
import biz.i20.campuzcore.saas.model.SingleZalveroInstanceResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import singleton.SingletonHolder

/**
 * The SaaS platform's calls: the instances it hosts and the instance an event code belongs to.
 * Requests go to the platform's server address plus "/api/v1".
 */
class SaasApiManager(appInstance: AppInstance) :
    ApiClient(AppContext.get(), appInstance.environment().baseUrl() + "/api/v1") {

    private interface SaasService {
        @GET("instances/list")
        fun getEventsList(): Single<ApiResponse<List<CampuzInstanceInfoServer>>>

        @GET("events/code/{code}")
        fun getEventByCode(@Path("code") code: String): Single<EventInfo>

        @GET("instances/list")
        fun getEventsList(@Query("limit") limit: Int, @Query("offset") offset: Int): Single<ApiResponse<List<CampuzInstanceInfoServer>>>

        @GET("instances/code/{code}")
        fun getInstanceByCode(@Path("code") code: String): Single<SingleZalveroInstanceResponse>
    }

    private val service: SaasService =
        createRetrofit(createHttpClientBuilder().build()).create(SaasService::class.java)

    fun getEventsList(): Single<ApiResponse<List<CampuzInstanceInfoServer>>> = service.getEventsList()

    fun getEventByCode(code: String): Single<EventInfo> = service.getEventByCode(code)

    /** One page of the instances: [limit] of them from [offset]. */
    fun getEventsList(limit: Int, offset: Int): Single<ApiResponse<List<CampuzInstanceInfoServer>>> =
        service.getEventsList(limit, offset)

    fun getInstanceByCode(code: String): Single<SingleZalveroInstanceResponse> = service.getInstanceByCode(code)

    /** Without an argument: the SaaS platform of this build. */
    companion object : SingletonHolder<SaasApiManager, AppInstance>(::SaasApiManager, { SaasInstance.get() })
}
