/*
 * Decides how the app should update by checking images first and then content, for both the SaaS
 * instance and the currently selected server instance. Both image checks run in parallel through
 * Single.zip, and a restart needed by either one makes the result UpdateHard. Otherwise the SaaS
 * content is resolved. A SaaS UpdateHard is passed through, a SaaS UpdateSoft is downgraded to
 * NeedNoUpdate, and only when the SaaS needs nothing is the selected instance's content checked.
 */
package app.update

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import instance.SaasInstance
import instance.CampuzInstance as ServerInstance
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import strategy.InstanceUpdateStrategy
import strategy.SaasUpdateStrategy

class AppUpdateResolver : InstanceStateSource {

    private val imageUpdateChecker: ImageUpdater = ImageUpdaterImpl()
    private val instanceUpdateResolver: ProjectInfoUpdater = ProjectInfoUpdaterImpl()

    /**
     * Both instances and the strategy are read once when the resolver is built, so later changes
     * to the stored server info are not seen by this object.
     */
    private val saasInstance: SaasInstance? = SaasInstance.current()
    private val currentInstance: ServerInstance? = ZalveroServerInfoStorage.serverInfoDto
    private val saasUpdateStrategy: SaasUpdateStrategy = SaasUpdateStrategy()
    private val updateStrategy: InstanceUpdateStrategy? = currentInstance?.let { InstanceUpdateStrategy.create(it) }

    override fun getInstanceState(): Single<UpdateDecision> =
        needToRestartByImages().flatMap { needToRestartByImages ->
            if (needToRestartByImages) return@flatMap Single.just(UpdateHard)
            resolveBySaasContent().flatMap {
                when (it) {
                    // СААС обновлять не нужно, проверяем контент выбранного инстанса
                    NeedNoUpdate -> resolveByInstanceContent()
                    UpdateHard -> Single.just(UpdateHard)
                    // СААС мягко не обновляется, такое решение игнорируем
                    is UpdateSoft -> Single.just(NeedNoUpdate)
                }
            }
        }

    private fun needToRestartByImages(): Single<Boolean> {
        // A missing instance counts as not needing a restart, so with no instances at all the zip
        // yields false.
        val saasInstance = if (saasInstance != null) {
            imageUpdateChecker.updateImages(saasInstance)
        } else {
            Single.just(false)
        }
        val currentInstance = if (currentInstance != null) {
            imageUpdateChecker.updateImages(currentInstance)
        } else {
            Single.just(false)
        }

        return Single.zip(saasInstance, currentInstance, BiFunction(::needsRestart))
    }

    private fun needsRestart(
        isNeedRestartBySaasImages: Boolean,
        isNeedRestartByCurrentImages: Boolean
    ): Boolean {
        return isNeedRestartBySaasImages || isNeedRestartByCurrentImages
    }

    private fun resolveByInstanceContent(): Single<UpdateDecision> {
        // The current instance and its strategy are both needed; if either is null, the result is
        // NeedNoUpdate.
        val instance = currentInstance ?: return Single.just(NeedNoUpdate)
        val updateStrategy = updateStrategy ?: return Single.just(NeedNoUpdate)

        // The strategy turns the raw update result into a decision. If the resolver emits nothing,
        // switchIfEmpty supplies NeedNoUpdate, so the Single always has a value.
        return instanceUpdateResolver.resolveUpdateByInstance(instance)
            .map { updateStrategy.intercept(instance, it) }
            .switchIfEmpty(Single.just(NeedNoUpdate))
    }

    private fun resolveBySaasContent(): Single<UpdateDecision> {
        val instance = saasInstance ?: return Single.just(NeedNoUpdate)
        return instanceUpdateResolver.resolveUpdateByInstance(instance)
            .map { saasUpdateStrategy.intercept(instance, it) }
            .switchIfEmpty(Single.just(NeedNoUpdate))
    }
}
