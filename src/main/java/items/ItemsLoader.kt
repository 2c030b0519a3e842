package items

import app.zalvero.api.ApiManager
import io.reactivex.Single
import mapping.EventMapper
import model.EntityObject
import network.mapErrorsToNetworkException

/** Loads the server's entities of one type. */
class ItemsLoader(private val api: ApiManager) {

    /** Every entity of [type] the server lists, stored locally. */
    fun load(type: String): Single<List<EntityObject>> =
        api.getListOfEntities(type, null, null)
            .mapErrorsToNetworkException()
            .map { response -> EventMapper.current().parseEntitiesOutside(response.data.list, type).map(::EntityObject) }

    companion object {
        fun current(): ItemsLoader = ItemsLoader(ApiManager.getInstance())
    }
}
