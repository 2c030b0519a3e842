package app.zalvero

import app.config.ApiKeysPreferences
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import model.CampuzInstanceInfo

/**
 * Whether the build connects through the SaaS platform with its own key: then the instances come
 * from the platform and the user picks one; otherwise the build talks to its one configured server.
 */
fun ApiKeysPreferences.hasApiKey(): Boolean = isSaas() && getZalveroApiKey().isNotBlank()

/** Whether the user has saved other instances on this instance's server (the same customer). */
fun CampuzInstanceInfo.hasMultipleInstances(): Boolean =
    SaasServerInfoStorage.getServers().count { it.serverUrl == serverUrl } > 1
