/*
 * Realm query function that finds the first screen entity having a region view component of type
 * fire_conspect, and wraps it in a ScreenComponent.
 */
package app.core

import entities.ScreenRealmEntity
import io.realm.Realm
import model.ScreenComponent
import query.EventFilter

internal object ScreenConspectQuery : Function1<Realm, ScreenComponent?> {
    override fun invoke(realm: Realm): ScreenComponent? {
        val first: ScreenRealmEntity? = realm.where(
            ScreenRealmEntity::class.java
        )
            .equalTo("type", "screen")
            .equalTo(
                EventFilter.path(
                    "regions",
                    "viewComponents",
                    "type"
                ),
                "fire_conspect"
            )
            .findFirst()
        // When nothing matches, the result is null rather than an empty component.
        return if (first == null) null else ScreenComponent(first)
    }

}
