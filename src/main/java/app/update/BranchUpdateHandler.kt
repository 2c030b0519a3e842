/*
 * Carries out update decisions on the Android main thread. A hard update clears the project-info
 * parser caches for both instances, clears the content tables, and then restarts the app without
 * loading data. A soft update parses the diff through EventMapper and then hands it to
 * ScreenManager.
 */
package app.update

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import content.ContentManager
import core.ScreenManager
import instance.diff.InstanceContentDiff
import instance.SaasInstance
import instance.CampuzInstance as ServerInstance
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import mapping.EventMapper
import parser.ProjectInfoParserI
import timber.log.Timber

class BranchUpdateHandler : UpdateHandler {

    private val saasInstance: SaasInstance? = SaasInstance.current()
    private val currentInstance: ServerInstance? =
        ZalveroServerInfoStorage.serverInfoDto

    private fun clearCachesAndRestart(integer: Int) {
        saasInstance?.let { ProjectInfoParserI.getBy(it) }?.clear()
        currentInstance?.let { ProjectInfoParserI.getBy(it) }?.clear()
        ContentManager.clearTables()
        ScreenManager.restartApplicationWithoutLoadData()
    }

    private fun applyDiffToCaches(it: InstanceContentDiff) {
        // With no current instance, the diff is not parsed, but ScreenManager.updateDiff still
        // receives it afterwards.
        val instance = currentInstance ?: return
        EventMapper().parseDiff(it)
    }

    override fun restartApp(): Completable {
        Timber.tag("Branch.IO")
            .d("Перезагружаем приложение")

        // The emitted value only triggers the work, which runs in doOnSuccess after observeOn
        // moves it to the main thread.
        return Single.just(1)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { clearCachesAndRestart(it) }
            .ignoreElement()
    }

    override fun applySoftUpdate(updateDecision: UpdateSoft): Completable {
        val diff = updateDecision.diff
        return Single.just(diff)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { applyDiffToCaches(diff) }
            .doOnSuccess(ScreenManager::updateDiff)
            .ignoreElement()
    }
}
