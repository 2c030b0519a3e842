package app.generator

import io.reactivex.Observable
import model.EntityObject

/** Produces a list's entities for the parameters [P]. */
interface Generator<P> {
    fun generate(params: P): Observable<List<EntityObject>>
}
