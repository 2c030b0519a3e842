package reflection

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures a generic type through an anonymous or named subclass, e.g.
 * `object : TypeReference<List<String>>() {}.getType()` gives `List<String>`.
 */
abstract class TypeReference<T> protected constructor() {

    private val type: Type =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]

    fun getType(): Type = type
}
