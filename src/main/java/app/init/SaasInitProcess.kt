/*
 * Initializes a SaaS build. It reads the bundled saas.json project config, patches it with
 * temporary or remote project info, stores it, and can then initialize one event instance through
 * NewInitWorkflow. init() picks its path from the domain code and the stored current server. On
 * success it reapplies the time zone and stops the session tracker. The companion holds the steps
 * that MagicLinkInitProcess also uses.
 */
package app.init

import app.zalvero.IntentHelper
import app.core.SessionManager
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import app.context.AppContext
import network.mapErrorsToNetworkException
import images.DownloadedImages
import initialization.PreInitData
import instance.CampuzInstance
import instance.SaasInstance
import instancestorage.LastInstanceStorage
import instancestorage.TemporaryInstanceStorage
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import merger.ProjectInfoMerger
import model.CampuzInstanceInfo
import app.project.ProjectInfo
import timber.log.Timber

class SaasInitProcess(
        private val saasInstance: SaasInstance,
        private val instanceInitData: PreInitData.InstanceInitData
) : InitProcess() {

    override fun init(): Completable {
        val curInstance = currentInstance()
        // A blank code becomes null, so "" and "  " are treated the same as no code at all.
        val zalveroCode = instanceInitData.domainCode.takeIf { it.isNotBlank() }
        // The branches are checked in order. For example, with a stored instance whose eventCode
        // is "A", code "A" inits that instance and skips the SaaS config step. Code "B" runs the
        // SaaS init and then looks the event up by code. No code with a stored instance inits the
        // stored one, and no code with no instance runs only the SaaS init.
        return when {
            // If there is a custom code - use it to identify instance.
            curInstance != null
                    && !zalveroCode.isNullOrBlank()
                    && curInstance.info.eventCode == zalveroCode -> initSaasWithSelected(
                    saasInstance, curInstance, getListeners()
            )
            zalveroCode != null -> initSaas(saasInstance)
                    .andThen(initSaasWithZalveroCode(zalveroCode))
            curInstance != null -> initSaasWithSelected(saasInstance, curInstance, getListeners())
            else -> initSaas(saasInstance)
        }
                .doOnComplete { resetSession() }
                .doOnComplete { SessionManager.getInstance().stopTracker() }
    }

    private fun currentInstance(): CampuzInstance? =
            SaasServerInfoStorage.getCurrentServer()?.let { CampuzInstance(it) }

    private fun initSaasWithZalveroCode(zalveroCode: String): Completable {
        // The current instance is captured before the request, so the comparison below is against
        // the server stored before this call switches it.
        val curInstance = currentInstance()
        return saasInstance.saasApi.getEventByCode(zalveroCode)
                .map { it.data }
                .map { serverInfo ->
                    CampuzInstanceInfo.byServerInfo(serverInfo)
                }
                .map { CampuzInstance(it) }
                .doOnSuccess { Timber.tag("NewInitWorkflow").d("Zalvero info $it obtained") }
                .doOnSuccess {
                    // The instance info is cleared when the ids differ, including when nothing was
                    // stored, and this happens before the new server is saved.
                    if (curInstance?.info?.id != it.info.id) {
                        Timber.d("Branch.IO time to clear current instance")
                        SessionManager.clearCurrentInstanceInfo()
                    }
                }
                .doOnSuccess { SaasServerInfoStorage.setCurrentServer(it.info) }
                .map {
                    NewInitWorkflow(it).apply {
                        setListeners(this@SaasInitProcess.getListeners())
                    }
                }
                .flatMapCompletable {
                    it.init()
                }
    }

    companion object {

        private fun copyInstanceData(projectInfo: ProjectInfo, remoteInstanceTemp: ProjectInfo) {
            // The remote auth error message and user fields overwrite the local ones before the
            // general merge runs.
            projectInfo.config.settings.setAuthErrorMessage(
                    remoteInstanceTemp.config.settings.authErrorMessage
            )
            projectInfo.config.setUserFields(remoteInstanceTemp.config.getUserFields())

            ProjectInfoMerger.merge(projectInfo, remoteInstanceTemp)
        }

        private fun readSaasConfig(): ProjectInfo {
            // This is called while initSaas builds its chain, so a missing or unparsable file
            // throws from initSaas directly rather than through the returned Completable.
            return IntentHelper.readJsonFile(AppContext.getContext(), "saas.json", ProjectInfo::class.java)
                    ?: throw RuntimeException("Error parsing SAAS configuration. " +
                            "Please, specify '${AppContext.getInstance().config.baseUrl}/assets/saas.json' file.")
        }

        fun initSaas(saasInstance: SaasInstance): Completable {
            Timber.tag("NewInitWorkflow").d("Starting init $saasInstance")
            return tryToFixLocalInfoWithRemoteInfo(saasInstance, readSaasConfig())
                    .map {
                        LastInstanceStorage.getBy(saasInstance).setLastInstance(it)
                        storeInstanceData(saasInstance, it)
                    }
                    .ignoreElement()
        }

        fun initSaasWithSelected(
                saas: SaasInstance, instance: CampuzInstance,
                listeners: List<(DownloadedImages) -> Unit>
        ): Completable {
            Timber.tag("NewInitWorkflow").d("Starting init $saas with selected instance $instance")
            return NewInitWorkflow(instance).apply {
                setListeners(listeners)
            }.init()
        }

        private fun clearLocalInfo(projectInfo: ProjectInfo) {
            // A failed fetch leaves the config with no auth error message, not the bundled one.
            projectInfo.config.settings.setAuthErrorMessage(null)
        }

        fun create(instanceInitData: PreInitData.InstanceInitData): SaasInitProcess? =
                SaasInstance.current()?.let {
                    SaasInitProcess(it, instanceInitData)
                }

        /**
         * Temporary data is preferred; the remote project info is requested only when none exists,
         * because switchIfEmpty subscribes lazily. Any error clears the auth message and is turned
         * into success with the unpatched local config, so init continues offline.
         */
        private fun tryToFixLocalInfoWithRemoteInfo(saasInstance: SaasInstance, localInstance: ProjectInfo): Single<ProjectInfo> {
            val api = saasInstance.api
            val remoteInstanceTemp = api.projectInfo
                    .doOnSuccess { api.storeEtag(it) }
            return tryToGetTemporaryInstanceData(saasInstance)
                    .switchIfEmpty(
                            remoteInstanceTemp.mapErrorsToNetworkException()
                    )
                    .doOnSuccess { copyInstanceData(localInstance, it) }
                    .doOnError { clearLocalInfo(localInstance) }
                    .map { localInstance }
                    .onErrorReturn { localInstance }
        }

        private fun tryToGetTemporaryInstanceData(saasInstance: SaasInstance): Maybe<ProjectInfo> {
            Timber.tag("NewInitWorkflow").d("Starting getting data locally for $saasInstance")
            // Storage is read on each subscription rather than when the Maybe is built. It
            // completes empty when nothing is stored, which triggers the remote fallback.
            return Maybe.create {
                val instance = TemporaryInstanceStorage.getBy(saasInstance).takeTemporaryInstance()
                if (instance == null) {
                    Timber.tag("NewInitWorkflow").d("There is no local data for $saasInstance")
                    it.onComplete()
                } else {
                    Timber.tag("NewInitWorkflow").d("There is local data for $saasInstance")
                    it.onSuccess(instance)
                }
            }
        }
    }

}
