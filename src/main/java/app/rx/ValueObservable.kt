package app.rx

import io.reactivex.Observable
import io.reactivex.Observer

abstract class ValueObservable<T> : Observable<T>() {
    protected abstract fun emitTo(observer: Observer<in T>)

    protected abstract fun computeValue(): T

    // Subscribers receive the current value right away
    override fun subscribeActual(observer: Observer<in T>) {
        // The observer is registered through emitTo before it receives the current value.
        emitTo(observer)
        observer.onNext(computeValue())
    }

    // Same source, but without the initial value
    fun toObservable(): Observable<T> {
        return InnerObservable()
    }

    /**
     * This shares the outer emitTo, so subscribers get only later changes.
     */
    private inner class InnerObservable : Observable<T>() {
        override fun subscribeActual(observer: Observer<in T>) {
            this@ValueObservable.emitTo(observer)
        }
    }
}
