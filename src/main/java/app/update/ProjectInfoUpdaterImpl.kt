package app.update

import app.AppInstance
import app.project.ProjectInfo
import content.DataGroup
import instance.diff.InstanceContentDiff
import instancestorage.LastInstanceStorage
import instancestorage.TemporaryInstanceStorage
import io.reactivex.Maybe
import io.reactivex.Single
import network.mapErrorsToNetworkException
import retrofit2.Response
import timber.log.Timber

/**
 * Requests the instance's project info with its stored ETag; a 304 means nothing changed. New info
 * is compared with the last parsed one entity by entity.
 *
 * Every new info is kept in [TemporaryInstanceStorage] before its ETag is stored, so the next init
 * (after a restart, or the next launch) parses it instead of getting a 304 and keeping the old
 * data.
 */
class ProjectInfoUpdaterImpl : ProjectInfoUpdater {

    override fun resolveUpdateByInstance(instance: AppInstance): Maybe<ProjectInfoUpdate> =
        instance.api.loadProjectInfo()
            .flatMapMaybe { response ->
                if (response.code() == HTTP_NOT_MODIFIED) {
                    Maybe.empty()
                } else {
                    Single.just(response)
                        .mapErrorsToNetworkException()
                        .flatMapMaybe { resolveUpdate(instance, response, it) }
                }
            }

    private fun resolveUpdate(
        instance: AppInstance,
        response: Response<ProjectInfo>,
        newInfo: ProjectInfo
    ): Maybe<ProjectInfoUpdate> {
        val oldInfo = LastInstanceStorage.getBy(instance).getLastInstance()
        val diff = InstanceContentDiff.computeDiff(dataGroups(oldInfo), dataGroups(newInfo))

        TemporaryInstanceStorage.getBy(instance).setTemporaryInstance(newInfo)
        instance.api.saveEtagForResponse(response)

        val unchanged = diff.toCreate.isEmpty() && diff.toUpdate.isEmpty() && diff.toDelete.isEmpty()
        Timber.tag(TAG).d("Project info of $instance: $diff")
        return if (unchanged) Maybe.empty() else Maybe.just(ProjectInfoUpdate(newInfo, diff))
    }

    /** One group per entity type; no stored info gives no groups, so everything counts as new. */
    private fun dataGroups(info: ProjectInfo?): List<DataGroup> =
        info?.entities.orEmpty().values.map { DataGroup(it) }

    private companion object {
        const val TAG = "ProjectInfoUpdater"
        const val HTTP_NOT_MODIFIED = 304
    }
}
