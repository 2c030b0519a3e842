/*
 * Exposes a registration's fields from an EntityObject, mostly as lazily cached values, with dates
 * stored as Long numbers. The status string maps to an enum, while isStillOpen is recomputed on
 * every read.
 */
package app.ticket

import model.EntityObject
import org.threeten.bp.ZonedDateTime

class Registration(entity: EntityObject): AssetItem<Registration>(entity, ::Registration) {

    val name by lazy { entity.getString("name") }
    /**
     * Renaming the JVM getter to infoValue avoids a signature clash with the explicit getInfo()
     * below.
     */
    @get:JvmName("infoValue") val info by lazy { entity.getString("info") }
    fun getInfo(): String = info
    val dateStart by lazy{ entity.getLong("dateStart")}
    val dateEnd by lazy { entity.getLong("dateEnd") }
    val participantLimit by lazy { entity.getInt("participantLimit") }
    val participantsCount by lazy { entity.getInt("participantsCount") }
    val registrationStart by lazy { entity.getLong("registrationStart") }
    val registrationEnd by lazy { entity.getLong("registrationEnd") }
    private val registerButtonText by lazy { entity.getString("registerButtonText") }
    private val cancelButtonText by lazy { entity.getString("cancelButtonText") }

    enum class RegistrationStatus(val status: String) {
        REGISTERED("registered"),
        CANCELED("canceled");

        /**
         * Returning the wire string means string templates print "registered" rather than the
         * constant name.
         */
        override fun toString(): String {
            return status
        }

        companion object {
            fun fromName(name: String): RegistrationStatus? {
                return RegistrationStatus.entries.firstOrNull{(it.status == name)}
            }
        }
    }

    /**
     * The result is null when the stored string is neither "registered" nor "canceled".
     */
    val status by lazy {
        val statusString = entity.getString("status")
        RegistrationStatus.fromName(statusString)
    }

    // Compares the stored end date with the current time
    val isStillOpen: Boolean
        get() = entity.parseDateTime("dateEnd") > ZonedDateTime.now()
}
