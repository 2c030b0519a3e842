package app.net

import org.json.JSONObject

/** A JSON object sent as a request or socket message. */
class JsonRequest : JSONObject() {

    fun putInt(name: String, value: Int): JsonRequest {
        put(name, value)
        return this
    }
}
