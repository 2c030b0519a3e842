package ui

import com.google.gson.JsonObject
import push.EntityPushController
import push.PushController

/** Builds the controller of a push from its json payload. */
object PushControllerFactory {

    fun create(json: JsonObject): PushController = EntityPushController(json)
}
