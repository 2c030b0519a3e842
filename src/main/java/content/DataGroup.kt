package content

import com.google.gson.JsonObject

/** One group of content items as the server sends them. */
class DataGroup(val items: List<JsonObject>)
