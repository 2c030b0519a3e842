package app.update

import io.reactivex.Single

/**
 * Checks the server for new content and decides how the app takes it in; an [UpdateHandler]
 * carries the decision out.
 */
interface InstanceStateSource {

    fun getInstanceState(): Single<UpdateDecision>
}
