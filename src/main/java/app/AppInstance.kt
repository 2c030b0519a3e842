package app

import app.config2.StorageConfig
import app.zalvero.api.ApiManager
import database.RealmProvider
import io.realm.Realm
import settings.SettingsManager

/**
 * The server project (instance) the app is connected to. Per-instance stores (settings, session,
 * tags...) are created for one AppInstance and keep their data apart by its [Info]: two
 * AppInstances with equal info are the same instance.
 */
open class AppInstance(private val instanceInfo: Info) {

    data class Info(
        val instanceId: Int,
        val projectName: String,
        val accountName: String = "",
        val serverUrl: String = "",
        val apiKey: String = "",
        private val storageConfig: StorageConfig? = null
    ) {
        fun instanceId(): Int = instanceId

        fun id(): Int = instanceId

        fun projectName(): String = projectName

        fun accountName(): String = accountName

        fun serverUrl(): String = serverUrl

        fun apiKey(): String = apiKey

        /** The locale this instance's screens are shown in, when the instance sets one. */
        fun getStorageConfig(): StorageConfig? = storageConfig
    }

    /** Where this instance's server answers. */
    class Environment(private val serverUrl: String) {
        fun baseUrl(): String = serverUrl.trimEnd('/')
    }

    fun info(): Info = instanceInfo

    fun getInfo(): Info = instanceInfo

    fun details(): Info = instanceInfo

    val config: Info
        get() = instanceInfo

    fun environment(): Environment = Environment(instanceInfo.serverUrl)

    fun configuration(): Environment = environment()

    /** This instance's settings store. */
    val settings: SettingsManager
        get() = SettingsManager.of(this)

    fun settings(): SettingsManager = settings

    fun settingsManager(): SettingsManager = settings

    /** This instance's server API. */
    val api: ApiManager
        get() = ApiManager.of(this)

    val apiManager: ApiManager
        get() = api

    /** Opens this instance's [Realm]; the caller closes it. */
    val realmProvider: () -> Realm
        get() = RealmProvider::open

    val instanceCleaner: InstanceCleaner
        get() = InstanceCleaner(this)

    override fun equals(other: Any?): Boolean = other is AppInstance && other.instanceInfo == instanceInfo

    override fun hashCode(): Int = instanceInfo.hashCode()

    override fun toString(): String = "AppInstance(${instanceInfo.instanceId}, ${instanceInfo.projectName})"
}
