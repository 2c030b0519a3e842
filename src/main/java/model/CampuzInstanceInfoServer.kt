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
    val rank: Int? = null,
    val description: String? = null,
    val timeStart: Long? = null,
    val timeEnd: Long? = null,
    val place: String? = null,
    val image: String? = null,
    val logo: String? = null,
    val isPast: Boolean = false
)
