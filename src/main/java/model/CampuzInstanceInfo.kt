package model

/**
 * One server instance the app can connect to, as stored in the instance list. [order] is its
 * place in that list.
 */
data class CampuzInstanceInfo(
    val id: Int = 0,
    val name: String = "",
    val serverUrl: String = "",
    val apiKey: String = "",
    val eventCode: String = "",
    var order: Int = 0
) {
    /** An entry for a server known only by address and key, named by [appInfo] (the app's label). */
    constructor(serverUrl: String, apiKey: String, appInfo: String) :
        this(name = appInfo, serverUrl = serverUrl, apiKey = apiKey)

    companion object {
        fun empty(): CampuzInstanceInfo = CampuzInstanceInfo()

        /** The stored form of an instance the server sent; its rank becomes its [order]. */
        fun byServerInfo(server: CampuzInstanceInfoServer): CampuzInstanceInfo = CampuzInstanceInfo(
            id = server.id,
            name = server.name.orEmpty(),
            serverUrl = server.serverUrl.orEmpty(),
            apiKey = server.apiKey.orEmpty(),
            eventCode = server.eventCode.orEmpty(),
            order = server.rank ?: 0
        )
    }
}
