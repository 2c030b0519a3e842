package entities

import io.realm.RealmModel
import model.EntityObject

/** A screen as the database keeps it: an entity of type "screen" with its regions. */
open class ScreenRealmEntity : EntityObject(null), RealmModel {

    var regions: MutableList<Region> = ArrayList()

    /** One named region of the screen and the view components shown in it. */
    open class Region : RealmModel {
        var name: String = ""
        var viewComponents: MutableList<ViewComponent> = ArrayList()
    }

    /** A view component shown in a region, by its type. */
    open class ViewComponent : RealmModel {
        var type: String = ""
    }
}
