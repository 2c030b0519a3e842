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

    /** An instance as a screen's entity parameters carry it; times are epoch milliseconds. */
    constructor(
        id: Int,
        serverUrl: String?,
        apiKey: String?,
        name: String?,
        description: String?,
        timeStart: Long?,
        timeEnd: Long?,
        place: String?,
        image: String?,
        logo: String?
    ) : this(id = id, name = name.orEmpty(), serverUrl = serverUrl.orEmpty(), apiKey = apiKey.orEmpty()) {
        this.description = description
        this.timeStart = timeStart
        this.timeEnd = timeEnd
        this.place = place
        this.image = image
        this.logo = logo
    }

    var description: String? = null
    /** Start and end, epoch milliseconds. */
    var timeStart: Long? = null
    var timeEnd: Long? = null
    var place: String? = null
    var image: String? = null
    var logo: String? = null
    /** The place the platform gives the instance in its list. */
    var rank: Int? = null
    /** Whether the instance has ended. */
    var isPast: Boolean = false

    val startMillis: Long? get() = timeStart
    val endMillis: Long? get() = timeEnd
    val startDate: Long? get() = timeStart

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
        ).apply {
            description = server.description
            timeStart = server.timeStart
            timeEnd = server.timeEnd
            place = server.place
            image = server.image
            logo = server.logo
            rank = server.rank
            isPast = server.isPast
        }
    }
}
