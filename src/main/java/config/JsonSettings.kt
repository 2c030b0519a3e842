package config

import com.google.gson.JsonElement

/**
 * Settings blocks that are stored and handed on as the server sent them. Each keeps every JSON
 * member, so a store-and-parse round trip loses nothing; an empty object gives an empty block.
 */
class EntitiesSettings : LinkedHashMap<String, JsonElement>()

class UserPointsSettings : LinkedHashMap<String, JsonElement>()

class MatomoSettings : LinkedHashMap<String, JsonElement>()

/**
 * One entry of the user relation types list.
 */
class LegacySetting : LinkedHashMap<String, JsonElement>()
