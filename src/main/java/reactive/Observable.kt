package reactive

/** The app's name for RxJava's [io.reactivex.Observable]. */
typealias Observable<T> = io.reactivex.Observable<T>
