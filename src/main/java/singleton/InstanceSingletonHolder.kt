package singleton

import biz.i20.campuzcore.saas.SaasServerInfoStorage
import instance.CampuzInstance

/**
 * Companion base that builds an owner's single instance for a server instance with [creator], one
 * per server instance. The argument-less accessors return the one of the server instance the app
 * is connected to, building it on first use.
 */
open class InstanceSingletonHolder<T>(creator: (CampuzInstance) -> T) {

    private val holder = SingletonHolder(creator)

    fun of(instance: CampuzInstance): T = holder.of(instance)

    /** Throws while no server instance is selected. */
    fun current(): T = of(
        SaasServerInfoStorage.getCurrentServerInfoDto()
            ?: throw IllegalStateException("No server instance is selected")
    )

    fun get(): T = current()

    fun getInstance(): T = current()
}
