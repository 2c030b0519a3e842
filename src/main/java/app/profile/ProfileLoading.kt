package app.profile

import app.navigation.ActionFactory
import app.zalvero.api.ApiManager
import io.reactivex.Single
import mapping.EventMapper
import model.ActionModel
import model.EntityObject
import network.mapErrorsToNetworkException
import repository.EntityRepository

/**
 * The entity as the server holds it now, stored over the local copy. An answer without data
 * fails.
 */
fun EntityRepository.loadEntityFromServerAsObject(entity: EntityObject): Single<EntityObject> =
    ApiManager.getInstance().getElementById(entity.type, entity.id.toLong())
        .mapErrorsToNetworkException()
        .map { response ->
            val data = response.data ?: throw IllegalStateException("No data for ${entity.type} ${entity.id}")
            EntityObject(EventMapper.current().parseEntityOutside(entity.type, data))
        }

/** Opens the user's profile screen. */
fun ActionFactory.goToUserNewProfile(user: EntityObject): ActionModel = entityAction(user)
