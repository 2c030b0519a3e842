package singleton

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import instance.CampuzInstance

/**
 * Companion base that builds an owner's single instance for a server instance with [creator], one
 * per server instance. The argument-less accessors return the one of the server instance the app
 * is connected to, building it on first use.
 */
open class InstanceSingletonHolder<T>(creator: (CampuzInstance) -> T) {

    private val holder = SingletonHolder(creator)

    fun of(instance: CampuzInstance): T = holder.of(instance)

    /** The one of the server the app is connected to (see [ZalveroServerInfoStorage]). */
    fun current(): T = of(ZalveroServerInfoStorage.getServerInfoDtoOrDefault())

    fun get(): T = current()

    fun getInstance(): T = current()
}
