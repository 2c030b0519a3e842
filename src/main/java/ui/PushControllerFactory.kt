package ui

import com.google.gson.JsonObject
import app.push.ChannelPushController
import push.EntityPushController
import push.PushController

/** Builds the controller of a push from its json payload. */
object PushControllerFactory {

    /** A channel push gets its own controller, so a channel list can tell it apart. */
    fun create(json: JsonObject): PushController =
        if (ChannelPushController.isChannelPush(json)) ChannelPushController(json) else EntityPushController(json)
}
