/*
 * Reads the "id" and "type" members of a Gson JsonObject, giving 0 or an empty string when they
 * are absent.
 */
package app.zalvero

import com.google.gson.JsonObject

fun JsonObject.getIdOrZero() : Int = getIdOrNull() ?: 0

fun JsonObject.getIdOrNull() : Int? = get("id")?.asInt

fun JsonObject.getTypeOrEmpty() : String = getTypeOrNull() ?: ""

fun JsonObject.getTypeOrNull() : String? = get("type")?.asString
