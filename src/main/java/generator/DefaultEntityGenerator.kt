package generator

import app.request.EntityGenerator
import io.reactivex.Observable
import model.EntityObject
import model.ListItemModel

/** The entities the list model holds, read anew on each load. */
class DefaultEntityGenerator(private val model: ListItemModel) : EntityGenerator {

    override fun generate(params: Unit): Observable<List<EntityObject>> =
        Observable.fromCallable { model.getEntities().toList() }
}
