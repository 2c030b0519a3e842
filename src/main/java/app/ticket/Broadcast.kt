/*
 * Wraps an EntityObject as a broadcast, reading each field lazily on first access and caching it.
 * The "cover" and "flags" fields hold JSON text, which Gson parses into lists. The raw status
 * string is mapped to an enum, and findCoverForStatus uses that enum to pick the matching cover.
 */
package app.ticket

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import model.EntityObject

class Broadcast(entity: EntityObject): AssetItem<Broadcast>(entity, ::Broadcast) {
    val name by lazy { entity.getString("name") }
    val dateStart by lazy { entity.getDateTime("dateStart") }
    val dateEnd by lazy { entity.getDateTime("dateEnd") }
    val broadcastStatus by lazy { entity.getString("broadcastStatus") }
    val thumbnailUrl by lazy { entity.getString("thumbnailUrl") }
    private val thumbnailUrlFallback by lazy { entity.getString("thumbnailUrl") }
    val status by lazy { BroadcastStatus.fromMachineName(broadcastStatus) }
    val broadcastLink by lazy { entity.getString("broadcastLink") }
    val source by lazy { BroadcastSource.fromMachineName(entity.getString("source")) }
    val isWatchAfterEnd by lazy { entity.getBoolean("watchAfterEnd") }
    val broadcastEmbeddedPlayer by lazy { entity.getString("broadcastEmbeddedPlayer") }
    val flags by lazy { entity.getStringOrNull("flags") }

    val covers: List<BroadcastCover> by lazy {
        // A missing "cover" defaults to "[]", so covers becomes an empty list rather than failing.
        val json = entity.getStringOrDefault("cover", "[]")
        val typeToken = object : TypeToken<List<BroadcastCover>>() {}.type
        Gson().fromJson<List<BroadcastCover>>(json, typeToken)
    }

    val flagList: List<String> by lazy {
        // A null "flags" value skips parsing and yields an empty list, so hasFlag simply returns
        // false.
        flags?.let {
            val typeToken = object : com.google.gson.reflect.TypeToken<List<String>>() {}.type
            Gson().fromJson<List<String>>(it, typeToken)
        } ?: emptyList()
    }

    /**
     * The match is exact and case-sensitive against the parsed flag strings.
     */
    fun hasFlag(flag: String): Boolean {
        return flagList.contains(flag)
    }

    // Cover whose type matches the current broadcast status
    fun findCoverForStatus(): BroadcastCover? {
        // If the status string matches no enum entry, status is null and no non-null cover type
        // can match, so the result is null. When several covers share a type, the first one is
        // returned.
        return covers.find { it.coverType == status?.machineName }
    }

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can
     * use it and leave absent keys as empty strings.
     */
    class BroadcastCover(
        @SerializedName("coverType") val coverType: String = "",
        @SerializedName("coverImageUrl") val coverImageUrl: String = "",
        @SerializedName("coverLogoUrl") val coverLogoUrl: String = "",
    )

    enum class BroadcastStatus(val machineName: String) {
        FINISHED("finished"),
        IS_LIVE("is_live"),
        PAUSED("paused"),
        PLANNED("planned");

        companion object {
            /**
             * An unknown or null value returns null rather than throwing, so callers must handle
             * an unrecognised status.
             */
            fun fromMachineName(machineName: String?): BroadcastStatus? {
                return entries.firstOrNull { it.machineName == machineName }
            }
        }
    }


    enum class BroadcastSource(val machineName: String) {
        EMBEDDED("embedded_player"),
        COMDI("comdi"),
        ZOOM("zoom"),
        YOUTUBE("youtube");

        companion object {
            /**
             * As with BroadcastStatus, the comparison is exact and an unknown source gives null.
             */
            fun fromMachineName(machineName: String?): BroadcastSource? {
                return entries.firstOrNull { it.machineName == machineName }
            }
        }
    }

    companion object
}
