package generator

import app.request.EntityGenerator
import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Observable
import mapping.EventMapper
import model.EntityObject

/**
 * The media of an asset source, loaded from [path] (relative to the API address) through [api].
 * The answer's "data" items are read as entities of their own "type", "assetImage" when they name
 * none.
 */
class AssetMediaGenerator(private val path: String, private val api: ApiManager) : EntityGenerator {

    override fun generate(params: Unit): Observable<List<EntityObject>> =
        api.getByUrl(path)
            .map { parse(it) }
            .toObservable()

    private fun parse(response: JsonObject): List<EntityObject> {
        val items = response.getAsJsonArray("data") ?: return emptyList()
        val mapper = EventMapper.current()
        return items.filter { it.isJsonObject }.mapNotNull { item ->
            val type = item.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString ?: DEFAULT_TYPE
            mapper.parse(type, item.asJsonObject)?.let(::EntityObject)
        }
    }

    private companion object {
        const val DEFAULT_TYPE = "assetImage"
    }
}
