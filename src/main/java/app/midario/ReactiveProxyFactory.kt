/*
 * Creates dynamic proxies that send every method call of interface T to a new
 * ReactiveProxyHandler; T must be an interface.
 */
package app.midario

import java.lang.reflect.Proxy
import screens.NavigationProxy

object ReactiveProxyFactory {

    fun <T> createProxy(classProviders: Class<T>): T =
            Proxy.newProxyInstance(classProviders.getClassLoader(),
                    arrayOf(classProviders),
                    ReactiveProxyHandler()
            ) as T

    fun createNavigator() = createProxy(NavigationProxy::class.java)
}
