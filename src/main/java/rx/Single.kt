package rx

/** RxJava 2's Single under the name the list sources import it by. */
typealias Single<T> = io.reactivex.Single<T>
