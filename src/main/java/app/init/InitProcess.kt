/*
 * Runs start-up initialization through subclasses that each supply init() as a Completable.
 * initWithRetry wraps init() with logging, a switch to the main thread, and error recovery that
 * either restarts at once or goes through a retry dialog. The base class owns a mutable list of
 * image listeners: subclasses fire them with notifyListeners and copy them into nested workflows
 * with getListeners and setListeners. The companion chooses which subclass runs from the pre-init
 * data and holds shared helpers for storing project info and reapplying the time zone.
 */
package app.init

import android.app.Activity
import android.content.DialogInterface
import app.zalvero.ScreenAccess
import app.norsaza.NorsaZaException
import app.core.SessionManager
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import images.DownloadedImages
import initialization.PreInitData
import app.AppInstance
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.project.ProjectInfo
import settings.SettingsManager
import storage.InstanceDataStorage
import timber.log.Timber
import ui.dialog.ErrorDialogs

abstract class InitProcess() {

    /**
     * Nested workflows receive a copy of this list, so a listener added after the copy is made
     * never reaches them.
     */
    private val listeners: MutableList<(DownloadedImages) -> Unit> = mutableListOf()

    fun addListener(listener: (DownloadedImages) -> Unit) = listeners.add(listener)

    abstract fun init(): Completable

    /**
     * A NorsaZaException restarts init immediately with no dialog. Any other error asks the
     * user.
     */
    fun initWithRetry(activity: Activity): Completable = init()
            .doOnComplete {
                Timber.tag("NewInitWorkflow").d("Init success!")
            }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext {
                Timber.e(it)
                if (it is NorsaZaException) {
                    // This builds a new chain that subscribes to init() again, and there is no
                    // attempt limit, so every NorsaZaException starts another full init.
                    initWithRetry(activity)
                } else {
                    showRetryDialog(activity, it)
                }
            }

    /**
     * The positive button restarts init with the same retry handling. Any other choice completes
     * normally after either dropping the current SaaS server and logging out (when connected) or
     * finishing the activity.
     */
    private fun showRetryDialog(activity: Activity, e: Throwable): Completable {
        Timber.e(e)
        return ErrorDialogs.errorDialogResult(activity, e)
                .flatMapCompletable { integer ->
                    if (integer == DialogInterface.BUTTON_POSITIVE) {
                        initWithRetry(activity)
                    } else {
                        Completable.fromAction {
                            if (ScreenAccess.isConnected()) {
                                val saasServerInfoStorage = SaasServerInfoStorage
                                // With no current server the id falls back to 0, which is still
                                // passed to removeServer.
                                val toDelete = saasServerInfoStorage.getCurrentServer()?.id ?: 0
                                saasServerInfoStorage.removeServer(toDelete)
                                SessionManager.getInstance().logout()
                            } else {
                                activity.finish()
                            }
                        }
                    }
                }
    }

    protected fun notifyListeners(images: DownloadedImages) {
        listeners.forEach {
            it.invoke(images)
        }
    }

    protected fun getListeners() = listeners

    /**
     * The contents are replaced in place rather than the reference being swapped, so each process
     * keeps its own list.
     */
    fun setListeners(listeners: List<(DownloadedImages) -> Unit>) = this.listeners.apply {
        clear()
        addAll(listeners)
    }

    companion object {

        /**
         * Settings are applied before dataUpdateType is read. Only the value "default" wipes the
         * stored data and the current instance before saving; any other value saves over what is
         * already stored.
         */
        fun storeInstanceData(appInstance: AppInstance, instanceData: ProjectInfo) {
            with(appInstance.settings) {
                applyAndCheckSettings(instanceData.config.settings)
                val updateType = dataUpdateType
                val storage = InstanceDataStorage.getBy(appInstance)
                if (updateType == "default") {
                    storage.clear()
                    appInstance.instanceCleaner.clearCurrentInstance()
                }
                storage.save(instanceData)
            }
        }

        /**
         * Priority: a magic link first, then a SaaS build, then the stored or default Zalvero
         * server.
         */
        fun createInitProcess(preInitData: PreInitData): InitProcess =
                MagicLinkInitProcess.createProcess(preInitData.magicLinkData)
                        ?: SaasInitProcess.create(preInitData.instanceInitData)
                        ?: NewInitWorkflow(ZalveroServerInfoStorage.getServerInfoDtoOrDefault())

        fun resetSession() {
            SettingsManager.getInstance().applyTimeZone()
        }

    }
}
