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
    companion object {
        fun empty(): CampuzInstanceInfo = CampuzInstanceInfo()
    }
}
