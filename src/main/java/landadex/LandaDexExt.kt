package landadex

import android.view.View
import app.component2.BaseComponent
import app.zalvero.api.ApiManager
import com.google.gson.JsonObject
import io.reactivex.Single
import org.threeten.bp.Instant
import org.threeten.bp.ZoneId
import roles.SettingsRole
import settings.SettingsManager

/** The component's view; null until it is created. */
internal val BaseComponent.root: View?
    get() = getView()

/** Shows [error] to the user as an error alert. */
internal fun BaseComponent.report(error: Throwable) {
    showError(error.message ?: error.toString())
}

internal val SettingsManager.roles: List<SettingsRole>
    get() = getRoles()

/**
 * The settings' offset, such as "+03:00"; without one, the device's current offset.
 */
internal val SettingsManager.timeZone2: String
    get() = timeZone?.takeIf { it.isNotBlank() }
        ?: ZoneId.systemDefault().rules.getOffset(Instant.now()).id

/** The JSON of event [id]; fails when the answer carries no event. */
internal fun ApiManager.getEvent(id: Int): Single<JsonObject> =
    getEvent(id.toLong()).map { response ->
        response.data ?: throw IllegalStateException("No event $id in the answer")
    }
