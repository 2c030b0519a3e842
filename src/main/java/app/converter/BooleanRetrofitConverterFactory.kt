/*
 * Retrofit asks each factory for a converter per parameter type. This one answers only for Kotlin
 * Boolean, boxed or primitive, and returns null for any other type so that other converters handle
 * it.
 */
package app.converter

import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/** Writes Boolean query and path values as "1" or "0". */
class BooleanRetrofitConverterFactory : Converter.Factory() {
    override fun stringConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, String>? {
        if (type != Boolean::class.javaObjectType && type != Boolean::class.javaPrimitiveType) {
            return null
        }
        return Converter<Boolean, String> { value -> if (value) "1" else "0" }
    }
}
