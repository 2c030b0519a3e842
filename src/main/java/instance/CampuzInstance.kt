package instance

import app.AppInstance
import model.CampuzInstanceInfo

/**
 * A server instance the app works with, built from its stored [info]: the instance's id, name,
 * server address and API key make its [AppInstance.Info].
 */
class CampuzInstance(
    @get:JvmName("getCampuzInfo")
    val info: CampuzInstanceInfo
) : AppInstance(
    AppInstance.Info(
        instanceId = info.id,
        projectName = info.name,
        serverUrl = info.serverUrl,
        apiKey = info.apiKey
    )
)
