package entitycache

import api.ApiEvent

import com.google.gson.l_2

/**
 * Pair holding an entity and its raw representation.
 *
 */
data class EntityPair(val parsed: ApiEvent, val raw: l_2)
