/*
 * Resolves the server info the app should use. When ScreenAccess reports a connection, it returns
 * SaasServerInfoStorage's current server. Otherwise it builds an info from the default URL, the
 * API key and app info resolved with this model's context. The other members wrap that result as a
 * CampuzInstance, or fall back to CampuzInstanceInfo.empty().
 */
package biz.i20.campuzcore.saas

import app.zalvero.ScreenAccess
import app.brand.AppInfoSource
import com.chibatching.kotpref.KotprefModel
import app.config.ApiKeysPreferences
import app.core.UserSessionManager
import instance.CampuzInstance
import model.CampuzInstanceInfo

object ZalveroServerInfoStorage : KotprefModel() {
    val instance: ZalveroServerInfoStorage get() = this
    /**
     * The JvmName stops this getter from clashing on the JVM with the getServerInfoDto() function.
     */
    @get:JvmName("serverInfoDtoValue") val serverInfoDto: CampuzInstance? get() = getServerInfoDto()
    fun currentServer(): CampuzInstance = getServerInfoDtoOrDefault()
    fun getCurrentZalveroInstanceInfoSafe(): CampuzInstanceInfo = getServerInfoOrDefault()

    init {
        val session = UserSessionManager.getInstance()
    }

    /**
     * Null only on the connected path when no current server is stored; the other branch always
     * builds a value.
     */
    fun buildServerInfo(): CampuzInstanceInfo? {
        return if (ScreenAccess.isConnected()) {
            SaasServerInfoStorage.getCurrentServer()
        } else {
            CampuzInstanceInfo(
                serverUrl = ApiKeysPreferences.getDefaultServerUrl(),
                apiKey = ApiKeysPreferences.getZalveroApiKey(),
                appInfo = AppInfoSource.getInstance().resolve(context)
            )
        }
    }

    fun getServerInfoOrDefault(): CampuzInstanceInfo {
        return buildServerInfo() ?: CampuzInstanceInfo.empty()
    }

    fun getServerInfoDto(): CampuzInstance? = buildServerInfo()?.let(::CampuzInstance)

    fun getServerInfoDtoOrDefault(): CampuzInstance {
        return CampuzInstance(getServerInfoOrDefault())
    }
}
