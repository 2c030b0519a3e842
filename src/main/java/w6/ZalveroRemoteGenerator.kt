package w6

import app.zalvero.api.ApiManager
import com.google.gson.JsonArray
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import mapping.EventMapper
import model.EntityObject

/**
 * The entities the server lists at [url] (its "data" array). They take [overrideType] as their
 * type when given, else the url's first path segment.
 */
class ZalveroRemoteGenerator(
    private val url: String,
    private val overrideType: String? = null
) {
    fun generate(): Observable<List<EntityObject>> {
        val type = overrideType ?: url.substringBefore('?').substringBefore('/')
        return ApiManager.current().getByUrl(url)
            .subscribeOn(Schedulers.io())
            .map { response ->
                val data = (response.get("data") as? JsonArray)?.toList()
                EventMapper.current().parseEntitiesOutside(data, type).map(::EntityObject)
            }
            .toObservable()
    }
}
