package app.remote

import io.reactivex.Observable
import model.EntityObject
import model.ListItemModel
import w6.ZalveroRemoteGenerator

/** The entities the server lists at [url], relative to the API root (e.g. "news?limit=20"). */
class RemoteGenerator(private val url: String) {

    fun getUrl(): String = url

    fun generate(): Observable<List<EntityObject>> = ZalveroRemoteGenerator(url).generate()

    companion object {
        /** The generator for the list's own "url" param. */
        fun create(list: ListItemModel): RemoteGenerator = RemoteGenerator(list.getString("url"))
    }
}
