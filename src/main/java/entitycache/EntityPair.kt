package entitycache

import entities.ApiEvent

import com.google.gson.JsonObject

/**
 * Pair holding an entity and its raw representation.
 *
 */
data class EntityPair(val parsed: ApiEvent, val raw: JsonObject)
