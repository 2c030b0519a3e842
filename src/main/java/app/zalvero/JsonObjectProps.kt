package app.zalvero

import com.google.gson.JsonObject

/** The "id" field, or null when absent. */
val JsonObject.id: Int?
    get() = getIdOrNull()

/** The "type" field, or null when absent. */
val JsonObject.type: String?
    get() = getTypeOrNull()
