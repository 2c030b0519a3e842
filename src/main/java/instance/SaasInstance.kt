package instance

import app.AppInstance
import app.config.ApiKeysPreferences
import api.SaasApiManager
import biz.i20.campuzcore.saas.SaasServerInfoStorage
import theme.ThemeManager

/**
 * The SaaS platform of a SaaS build (keys.json "isSaas"): the server that lists the instances
 * and resolves event codes, with a project of its own. Its address and API key are those of
 * keys.json.
 */
class SaasInstance private constructor(info: Info) : AppInstance(info) {

    /** The platform's instance list and event-code look-up. */
    val saasApi: SaasApiManager
        get() = SaasApiManager.of(this)

    /** The instance picked on the platform, if any. */
    fun getCurInstance(): CampuzInstance? = SaasServerInfoStorage.getCurrentServerInfoDto()

    fun theme(): ThemeManager = ThemeManager.of(this)

    fun getThemeManager(): ThemeManager = theme()

    companion object {

        /** The platform of this build; null when the build is not a SaaS build. */
        fun current(): SaasInstance? {
            if (!ApiKeysPreferences.isSaas()) return null
            return SaasInstance(
                Info(
                    instanceId = 0,
                    projectName = "saas",
                    serverUrl = ApiKeysPreferences.getDefaultServerUrl(),
                    apiKey = ApiKeysPreferences.getZalveroApiKey()
                )
            )
        }

        /** The platform of this build, for the screens only a SaaS build shows. */
        fun get(): SaasInstance =
            current() ?: throw IllegalStateException("Not a SaaS build: keys.json has no \"isSaas\"")
    }
}
