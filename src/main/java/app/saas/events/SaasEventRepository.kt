/*
 * Fetches events through a shared SaasApiManager. It turns a failed ApiResponse into a
 * ServerException error and converts server models to CampuzInstanceInfo. The single instance is
 * created lazily on first access.
 */
package app.saas.events

import api.SaasApiManager
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import biz.i20.data.network.response.ServerException
import io.reactivex.Single
import model.ApiResponse
import model.CampuzInstanceInfo
import model.CampuzInstanceInfoServer
import model.EventInfo

/**
 * Implementation of EventRepository using SaasApiManager.
 */
class SaasEventRepository private constructor(
    private val saasApiManager: SaasApiManager
) : EventRepository {
    /**
     * The list is fetched with no arguments, so page and pageSize do not affect the request.
     */
    override fun getEvents(
        page: Int,
        pageSize: Int,
    ): Single<List<CampuzInstanceInfo>> =
        saasApiManager.getEventsList()
            .flatMap { unwrapEvents(it) }
            .map { toEventItems(it) }

    /**
     * Reads from SaasServerInfoStorage synchronously, without a network call.
     */
    override fun getCurrentInstance(): CampuzInstanceInfo? {
        return SaasServerInfoStorage.getCurrentServer()
    }

    /**
     * A response that is not ok becomes an error Single. The ServerException carries the error
     * message and the whole response.
     */
    private fun unwrapEvents(it: ApiResponse<List<CampuzInstanceInfoServer>>): Single<List<CampuzInstanceInfoServer>> {
        if (it.isOk) {
            return Single.just(it.data)
        }
        return Single.error(ServerException(it.error!!.message, it))
    }

    private fun toEventItems(list: List<CampuzInstanceInfoServer>): List<CampuzInstanceInfo> {
        return list.map { CampuzInstanceInfo.byServerInfo(it) }
    }

    override fun getEventByCode(code: String): Single<EventInfo> {
        return saasApiManager.getEventByCode(code)
    }

    companion object {
        private object InstanceFactory : () -> SaasEventRepository {
            override fun invoke(): SaasEventRepository {
                val saasApiManager = SaasApiManager.instance
                return SaasEventRepository(saasApiManager)
            }
        }

        /**
         * lazy is synchronized by default. SaasApiManager.instance is first read when this
         * property is first accessed.
         */
        val instance: EventRepository by lazy(InstanceFactory)
    }
}
