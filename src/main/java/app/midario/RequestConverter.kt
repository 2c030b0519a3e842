package app.midario

import config.ConfigProvider
import java.lang.reflect.Method

/** Reads the navigation a proxied call asks for: the call's ConfigProvider argument. */
class RequestConverter {
    fun convert(method: Method, args: Array<Any>?): ConfigProvider =
        args?.firstOrNull { it is ConfigProvider } as? ConfigProvider
            ?: throw IllegalArgumentException("${method.name} needs a ConfigProvider argument")
}
