package reactive

import io.reactivex.Observable

/** Values a loader gives over time. */
class DataStream<T>(private val values: Observable<T>) {

    fun toObservable(): Observable<T> = values

    companion object {
        /** A stream of the one value [value]. */
        fun <T> just(value: T): DataStream<T> = DataStream(Observable.just(value))
    }
}
