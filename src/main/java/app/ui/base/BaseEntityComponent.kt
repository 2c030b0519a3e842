package app.ui.base

import app.component2.Component
import app.entity.EntityComponent
import app.text.TextItem
import io.reactivex.disposables.Disposable
import model.ComponentModel
import model.EntityObject

/**
 * An [EntityComponent] with the entity's name and description items that its screens lay out.
 */
open class BaseEntityComponent(model: ComponentModel<*, *>, parent: Component?) : EntityComponent(model, parent) {

    private val nameItem = TextItem()
    private val entityBlock = EntityBlock()

    fun getNameItem(): TextItem = nameItem

    fun getEntityBlock(): EntityBlock = entityBlock

    fun getEntityName(entity: EntityObject): String = entity.getTitle()

    /** Takes a loaded version of the shown entity; a version of another entity is ignored. */
    fun defineEntitySafe(entity: EntityObject) {
        if (entity.uid == entityObject.uid) {
            updateEntity(entity)
        }
    }

    @JvmName("trackInLifecycle")
    fun addToLifecycle(disposable: Disposable): Disposable = disposable.addToLifecycle()
}
