/*
 * Runs start-up for a magic link: it initializes a server and then authorizes the user with the
 * link data. With no current SaaS instance, it initializes the stored or default Zalvero server
 * and then authorizes against it. With a SaaS instance, it authorizes only when the SaaS's current
 * instance name equals the link's instance.
 */
package app.init

import app.core.UserAuthorizationService
import app.launch.MagickLinkData as MagicLinkData
import app.auth.AuthRequest
import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import instance.CampuzInstance
import instance.SaasInstance
import io.reactivex.Completable

internal class MagicLinkInitProcess(private val magicLinkData: MagicLinkData) : InitProcess() {

    private fun authorizeWithMagicLink(zalveroInstance: CampuzInstance, magicLinkData: MagicLinkData): Completable {
        return UserAuthorizationService(zalveroInstance)
                .authorize(AuthRequest.forMagicLink(magicLinkData))
    }

    /**
     * Authorization runs only after the Zalvero init completes.
     */
    private fun initZalveroAndAuthorize(magicLinkData: MagicLinkData): Completable {
        val serverInfo = ZalveroServerInfoStorage.getServerInfoDtoOrDefault()
        // Listeners are copied into the nested workflow here, so any added to this process later
        // are not seen by it.
        return NewInitWorkflow(serverInfo)
                .apply { setListeners(this@MagicLinkInitProcess.getListeners()) }
                .init()
                .andThen(authorizeWithMagicLink(serverInfo, magicLinkData))
    }

    override fun init(): Completable {
        //SaaS does not require to init Zalvero server, it already has
        var result: Completable
        val saasInstance = SaasInstance.current()
        if (saasInstance == null) {
            result = initZalveroAndAuthorize(magicLinkData)
        } else {
            // If there is no current instance, or its name differs from the link's, only the plain
            // SaaS init runs and no authorization happens.
            result = SaasInitProcess.initSaas(saasInstance)
            val curInstance = saasInstance.getCurInstance()
            if (curInstance != null && curInstance.info.name == magicLinkData.instance) {
                result = SaasInitProcess.initSaasWithSelected(saasInstance, curInstance, getListeners())
                        .andThen(authorizeWithMagicLink(curInstance, magicLinkData))
            }
        }
        return result
    }

    companion object {
        /**
         * Null link data yields null, which lets createInitProcess fall through to the SaaS or
         * Zalvero process.
         */
        fun createProcess(magicLinkData: MagicLinkData?): MagicLinkInitProcess? = magicLinkData?.let {
            MagicLinkInitProcess(
                    it
            )
        }
    }
}
