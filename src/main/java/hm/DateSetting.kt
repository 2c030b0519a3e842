package hm

import io.realm.RealmModel
import java.util.Date

/** A stored date setting of the instance, such as its "dateStart" or "dateEnd", with its date in [fDate]. */
class DateSetting : RealmModel {
    var key: String = ""

    var fDate: Date? = null
}
