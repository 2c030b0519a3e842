/*
 * Loads the current user's schedule from the server. Each JSON element of the list response is
 * parsed into an ApiEvent by the instance's parser and then wrapped as an EntityObject, and
 * getSchedule simply delegates to this path.
 */
package app.schedule

import entities.ApiEvent
import model.EntityObject
import io.reactivex.Single
import app.response.ListResponse
import app.zalvero.api.ApiManager
import app.AppInstance
import singleton.SingletonHolder

/** Интерактор для управления МОИМ расписанием */
class ScheduleLoader(private val zalveroInstance: AppInstance) {

    private val api: ApiManager = zalveroInstance.api

    init {
        // Runs on construction, before any request uses api.
        zalveroInstance.ensureLoaded()
    }

    /** Расписание пользователя с сервера */
    fun getSchedule() = getMyScheduleFromServer()

    /** Получить расписание текущего пользователя с сервера */
    fun getMyScheduleFromServer(): Single<List<EntityObject>> {

        fun toEntities(response: ListResponse<com.google.gson.JsonObject>): List<ApiEvent> {
            val data = response.data
            // Each element is converted with asJsonObject before the list is handed to the parser.
            return zalveroInstance.parser().parseEntitiesOutside(data.map { it.asJsonObject }, "")
        }

        fun toEntityObjects(list: List<ApiEvent>) = list.map(::EntityObject)

        return api.loadMySchedule()
                .map(::toEntities)
                .map(::toEntityObjects)
    }

    /**
     * Instances are obtained through SingletonHolder using an AppInstance argument.
     */
    companion object : SingletonHolder<ScheduleLoader, AppInstance>({ ScheduleLoader(it) })
}
