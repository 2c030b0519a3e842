package interaction

import app.component2.Component
import app.navigation.ActionFactory
import app.zalvero.api.ApiManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import mapping.EventMapper
import model.EntityObject
import network.mapErrorsToNetworkException

/** Opens an entity's screen with the entity as the server holds it now. */
object EntityInteraction {

    /** Loads [entity], then opens it from [component]; [onDone] runs after either outcome. */
    fun start(component: Component, entity: EntityObject, onDone: () -> Unit): Disposable =
        ApiManager.getInstance().getElementById(entity.type, entity.id.toLong())
            .mapErrorsToNetworkException()
            .map { response -> response.data?.let { EntityObject(EventMapper.current().parseEntityOutside(entity.type, it)) } ?: entity }
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally(onDone)
            .subscribe({ component.dispatchAction(ActionFactory.entityAction(it)) }, { component.logException(it, null) })
}
