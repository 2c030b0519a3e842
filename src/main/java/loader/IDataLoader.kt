package loader

import reactive.DataStream

/** Loads a [T] for params of type [P]. */
interface IDataLoader<P, T> {
    fun load(params: P): DataStream<T>
}
