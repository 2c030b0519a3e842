package app.network

import retrofit2.Call

/**
 * A plain Retrofit call, run with execute() or enqueue(); Retrofit needs no adapter for it.
 */
typealias ApiCall<T> = Call<T>
