package loader

import data.DataSource
import io.reactivex.Observable
import model.EntityObject

/**
 * A list source that loads through [loader]; [request] is the server request the entities belong
 * to, and [policy] says whether the source counts as a server source.
 */
class RemoteDataSource<P>(
    private val loader: IDataLoader<P, List<EntityObject>>,
    val request: ApiRequest,
    private val policy: LoadingPolicy
) : DataSource<P> {

    override fun toObservable(params: P): Observable<List<EntityObject>> = loader.load(params).toObservable()

    override fun isRemoteEnabled(): Boolean = policy == LoadingPolicy.REMOTE
}
