package app.update

import app.AppInstance
import io.reactivex.Maybe

/** Looks for new content of an instance. */
interface ProjectInfoUpdater {

    /** Emits the new project info and its diff, or completes empty when the content is unchanged. */
    fun resolveUpdateByInstance(instance: AppInstance): Maybe<ProjectInfoUpdate>
}
