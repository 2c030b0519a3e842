package ui.profile

import app.zalvero.api.ApiManager
import io.reactivex.Observable
import mapping.EventMapper
import model.EntityObject
import network.mapErrorsToNetworkException

/** Loads a user's profile as the server holds it now. */
class ProfileLoader(private val api: ApiManager) {

    /** The user as the server holds it, stored over the local copy; fails when the answer has no data. */
    fun load(user: EntityObject): Observable<EntityObject> =
        api.getElementById(EntityObject.USER, user.id.toLong())
            .mapErrorsToNetworkException()
            .map { response ->
                val data = response.data ?: throw IllegalStateException("No data for user ${user.id}")
                EntityObject(EventMapper.current().parseEntityOutside(EntityObject.USER, data))
            }
            .toObservable()

    companion object {
        fun current(): ProfileLoader = ProfileLoader(ApiManager.getInstance())
    }
}
