package updates

import instance.diff.InstanceContentDiff

/** Decides what a content diff means for what [owner] shows. */
abstract class UpdateHandlerBase<T>(protected val owner: T) {

    abstract fun resolveUpdate(diff: InstanceContentDiff): UpdateAction
}
