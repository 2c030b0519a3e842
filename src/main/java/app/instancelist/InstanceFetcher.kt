package app.instancelist

import app.R
import app.alerts.AlertBus
import app.core.SessionManager
import app.saas.events.SaasEventRepository
import network.throwErrorsIfExists

import biz.i20.campuzcore.saas.ZalveroServerInfoStorage
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import model.CampuzInstanceInfo as ZalveroInstanceInfo
import biz.i20.campuzcore.saas.model.SingleZalveroInstanceResponse

import io.reactivex.Single

/**
 * The repository is fetched once, when this object is first initialised, and reused for every
 * call.
 */
object InstanceFetcher {

    private val zalveroInstanceProvider = SaasEventRepository.get()

    /**
     * Loads instance info by code from server.
     *
     * @param code
     * @return
     */
    fun getInstanceByCode(code: String): Single<ZalveroInstanceInfo> {
        // Error responses are thrown before the response data is mapped to instance info.
        return zalveroInstanceProvider
            .getInstanceByCode(code)
            .throwErrorsIfExists()
            .map(SingleZalveroInstanceResponse::data)
            .map(ZalveroInstanceInfo.Companion::byServerInfo)
    }

    /**
     * Switches to the instance, or warns if it is already the current one.
     *
     * @param instance
     */
    fun redirectTo(instance: ZalveroInstanceInfo) {
        val currentServer = ZalveroServerInfoStorage
            .buildServerInfo()
        // Compares ids only. If no current server info can be built, the instance is never treated
        // as current.
        val loggedAlready = currentServer != null && currentServer.id == instance.id
        // Stored server with the same id, if any
        val logged = SaasServerInfoStorage
            .getServers()
            .firstOrNull { it.id == instance.id }
        // The current-instance check runs first, so picking the instance already in use only warns
        // and never logs in again.
        if (loggedAlready) {
            AlertBus
                .showWarningResource(R.string.component_input_code_you_are_already_in_this_space)
        } else if (logged != null) {
            // User already logged into this instance, just switch to it
            SessionManager
                .get()
                .login(logged)
        } else {
            SessionManager
                .get()
                .login(instance)
        }
    }
}
