package records

import app.core.UserSessionManager
import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import settings.SettingsManager

/** Creates an entity of [type]; emits the created entity's JSON. */
internal fun ApiManager.createEntity(type: String, body: JsonObject): Single<JsonObject> =
    postEntities(type, body).map { it.data ?: throw IllegalStateException("No $type in the response") }

/** Edits the entity [id] of [type]; emits the edited entity's JSON. */
internal fun ApiManager.editEntity(type: String, id: Int, body: JsonObject): Single<JsonObject> =
    updateEntities(type, id, body).map { it.data ?: throw IllegalStateException("No $type in the response") }

/** The current offset (e.g. "+03:00") of the configured zone or offset, or of the device's zone when none is set. */
internal val SettingsManager.timeZoneId: String
    get() = (timeZone?.takeIf { it.isNotBlank() }?.let(ZoneId::of) ?: ZoneId.systemDefault())
        .rules.getOffset(Instant.now()).id

internal val UserSessionManager.userId: Int
    get() = getUserId()
