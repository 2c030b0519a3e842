package app.factory

import app.AppInstance
import app.common.InstanceHolder

/**
 * Companion base for objects built once per app instance by [creator]; the argument-less
 * accessors answer the object of the instance in use.
 */
open class ObjectFactory<T>(creator: (AppInstance) -> T) : InstanceHolder<T>(creator)
