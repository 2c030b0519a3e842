package app.realm.ext

import io.realm.RealmModel
import io.realm.RealmObject

/**
 * Extension member providing associated RealmObject method
 * @receiver RealmModel object
 */
val RealmModel.isManaged: Boolean
    get() = RealmObject.isManaged(this)
