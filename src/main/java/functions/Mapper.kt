package functions

/** A one-value mapping that RxJava's `map` takes. */
typealias Mapper<T, R> = io.reactivex.functions.Function<T, R>
