package app.common

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import instance.CampuzInstance

/**
 * Companion base for objects kept one per server instance, built with [creator]. The argument-less
 * accessors answer the object of the instance in use: the selected server, or the default one.
 */
open class InstanceHolder<T>(private val creator: (CampuzInstance) -> T) {

    private val instances = HashMap<CampuzInstance, T>()

    fun getBy(instance: CampuzInstance): T = synchronized(instances) {
        instances.getOrPut(instance) { creator(instance) }
    }

    fun of(instance: CampuzInstance): T = getBy(instance)

    fun getInstance(instance: CampuzInstance): T = getBy(instance)

    fun getInstance(): T = getBy(ZalveroServerInfoStorage.getServerInfoDtoOrDefault())

    fun current(): T = getInstance()

    fun get(): T = getInstance()

    @get:JvmName("instanceValue")
    val instance: T
        get() = getInstance()
}
