/*
 * Turns each call on a proxied interface into a screen navigation plus a reactive result of the
 * type the method declares. The config and navigation come from RequestConverter and
 * ScreenNavigator, and the results stream comes from ProxyCallScheduler.
 */
package app.midario

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import schedulers.DefaultSchedulers
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class ReactiveProxyHandler : InvocationHandler {

    private val converter = RequestConverter()
    private val callScheduler = ProxyCallScheduler(DefaultSchedulers())

    /**
     * blockingFirst subscribes at once, so the config is built and navigation starts on the
     * calling thread during invoke. It then returns the single wrapper emitted below. An
     * unsupported return type throws only after navigation has already begun.
     */
    override fun invoke(proxy: Any, method: Method, args: Array<Any>?): Any? =
            Observable.defer<Any> {

                val configProvider = converter.convert(method, args)
                ScreenNavigator(configProvider).navigate()

                val results = callScheduler.toObservable(configProvider)
                val type = method.returnType
                // Wrap the result stream in the reactive type the proxied method declares
                when (type) {
                    Observable::class.java    -> Observable.just(results)
                    // Single.fromObservable expects exactly one result item; the Maybe is derived
                    // from that same Single.
                    Single::class.java        -> Observable.just(Single.fromObservable(results))
                    Maybe::class.java         -> Observable.just(Maybe.fromSingle(Single.fromObservable(results)))
                    // MISSING applies no buffering or dropping, so downstream must keep up with
                    // the results.
                    Flowable::class.java      -> Observable.just(results.toFlowable(BackpressureStrategy.MISSING))
                    else                      -> throw RuntimeException("${method.getName()} " + "needs to return one of the next reactive types: observable, single, maybe or flowable")
                }
            }.blockingFirst()
}
