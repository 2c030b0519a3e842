package app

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
        val apiKey: String = ""
    ) {
        fun instanceId(): Int = instanceId

        fun id(): Int = instanceId

        fun projectName(): String = projectName

        fun accountName(): String = accountName

        fun serverUrl(): String = serverUrl

        fun apiKey(): String = apiKey
    }

    fun info(): Info = instanceInfo

    fun getInfo(): Info = instanceInfo

    fun details(): Info = instanceInfo

    val config: Info
        get() = instanceInfo

    override fun equals(other: Any?): Boolean = other is AppInstance && other.instanceInfo == instanceInfo

    override fun hashCode(): Int = instanceInfo.hashCode()

    override fun toString(): String = "AppInstance(${instanceInfo.instanceId}, ${instanceInfo.projectName})"
}
