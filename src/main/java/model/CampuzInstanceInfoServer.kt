package model

/**
 * An instance as the platform sends it ("instances/list", "events/code/{code}").
 */
class CampuzInstanceInfoServer(
    val id: Int = 0,
    val name: String? = null,
    val serverUrl: String? = null,
    val apiKey: String? = null,
    val eventCode: String? = null,
    val rank: Int? = null
)
