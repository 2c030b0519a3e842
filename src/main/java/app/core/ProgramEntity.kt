/*
 * Realm-backed repository with a private constructor, built by its companion SingletonHolder from
 * an AppInstance's realmProvider.
 */
package app.core

import io.realm.Realm
import repository.RealmRepository
import singleton.SingletonHolder

class ProgramEntity private constructor(realmProvider: () -> Realm) : RealmRepository(realmProvider) {
    companion object : SingletonHolder<ProgramEntity, app.AppInstance>({ ProgramEntity(it.realmProvider) })
}
