package reactive

/** The app's name for RxJava's [io.reactivex.Single]. */
typealias SingleResult<T> = io.reactivex.Single<T>
