/*
 * Base renderer tied to one model: binding ignores the view and passes the model to bind, and
 * equality, hash and text come from the model alone.
 */
package label

import android.view.View
import models.BaseModel

abstract class BaseModelHolder<Model: BaseModel>(open val model: Model): ItemRenderer<Model> {

    override fun bindView(view: View) {
        bind(model)
    }

    abstract fun bind(model: Model)

    override fun equals(other: Any?): Boolean =
        other is BaseModelHolder<*> && other.model == model

    override fun hashCode(): Int = model.hashCode()


    override fun toString() = model.toString()
}
