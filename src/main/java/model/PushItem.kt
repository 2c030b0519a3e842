package model

import com.google.gson.JsonObject

/**
 * An opened push: its [json] payload and the [action] that shows what the push is about.
 */
class PushItem(val json: JsonObject, val action: Action)
