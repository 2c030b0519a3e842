package app.event.participants

import app.zalvero.api.ApiManager
import com.google.gson.JsonArray
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import loader.ApiRequest
import mapping.EventMapper
import model.EntityObject

/**
 * The entities the server lists at this request's path (its "data" array), e.g. the users of
 * "user/list?event=42"; they take the path's first segment as their type.
 */
internal inline fun <reified T : List<EntityObject>> ApiRequest.toObservable(): Observable<T> =
    loadEntities().map { it as T }

internal fun ApiRequest.loadEntities(): Observable<List<EntityObject>> {
    val type = path.substringBefore('?').substringBefore('/')
    return ApiManager.current().getByUrl(path)
        .subscribeOn(Schedulers.io())
        .map { response ->
            val data = (response.get("data") as? JsonArray)?.toList()
            EventMapper.current().parseEntitiesOutside(data, type).map(::EntityObject)
        }
        .toObservable()
}
