package settings

import com.google.gson.JsonElement

/**
 * One feedback entry from the server settings, kept as sent.
 */
class FeedbackItem : LinkedHashMap<String, JsonElement>()
