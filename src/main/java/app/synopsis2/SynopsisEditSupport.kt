package app.synopsis2

import app.component2.Component
import app.component2.ComponentOwner
import model.EntityObject

/** The entity the component was opened with. */
internal val ComponentOwner.entity: EntityObject
    get() = model

/** Shows [cause] to the user as an error alert. */
internal fun Component.error(cause: Throwable) {
    showException(cause)
}
