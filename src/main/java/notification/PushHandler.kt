package notification

import android.content.Intent
import app.zalvero.JsonConverter
import com.google.gson.JsonObject
import push.NoPushController
import push.PushController
import ui.PushControllerFactory

/**
 * Reads the push an activity was started for: the json of the "EXTRA_PUSH_CONTROLLER" extra.
 */
object PushHandler {

    /** The push's controller; one that opens nothing when the intent carries no push. */
    fun fromIntent(intent: Intent?): PushController {
        val json = intent?.getStringExtra("EXTRA_PUSH_CONTROLLER")
            ?.takeIf { it.isNotBlank() }
            ?.let { JsonConverter.fromJson(it, JsonObject::class.java) }
        return json?.let { PushControllerFactory.create(it) } ?: NoPushController()
    }
}
