package screens

import android.content.Context
import app.component2.Component
import app.entity.EntityComponent
import io.reactivex.Single
import model.ComponentModel
import model.EntityObject

/**
 * A screen showing one entity that it loads again through [fetchEntity] each time its view is
 * bound; every version goes out through onEntityUpdated.
 */
open class BaseScreen(model: ComponentModel<*, *>, parent: Component?) : EntityComponent(model, parent) {

    fun entityObject(): EntityObject = entityObject

    fun context(): Context = context

    /** The fresh entity; by default the one held. */
    open fun fetchEntity(): Single<EntityObject> = Single.just(entityObject)

    override fun loadEntity(): Single<EntityObject> = fetchEntity()
}
