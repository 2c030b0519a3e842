/*
 * Declares a single step that takes an event query and returns a modified query.
 */
package app.filter.entity

import entities.ApiEvent
import io.realm.RealmQuery

interface RealmQueryModifier {
    fun apply(query: RealmQuery<ApiEvent>): RealmQuery<ApiEvent>
}
