/*
 * Answers screen-gating questions: whether a component contains a required-input type, whether an
 * API key is stored, and whether the session qualifies for single-instance mode.
 */
package app.zalvero

import app.config.ApiKeysPreferences
import app.session.SessionStats
import app.session.activeCustomer
import app.session.instanceCount
import screen.layout.ScreenComponent

object ScreenAccess {
    private val requiredInputScreens = listOf("REQUIRED_INPUT_CODE", "INPUT_CODE", "auth", "privateOffice_EDIT")
    val instanceScreens = listOf("instance_list", "INSTANCE")

    fun hasRequiredInput(screenComponent: ScreenComponent): Boolean =
        screenComponent.containsComponentType(requiredInputScreens)

    fun isConnected() = ApiKeysPreferences.hasApiKey()

    val isSingleInstanceReady: Boolean
        get() {
            val hasApiKey = isConnected()
            val hasMultipleInstances = (SessionStats.instanceCount() > 1)
            val hasMultipleInstancePerCustomer = SessionStats.activeCustomer()?.hasMultipleInstances() ?: false

            // Single-instance mode requires an API key, at most one session instance, and no
            // active customer with multiple instances. A missing customer counts as not multiple.
            return hasApiKey && !hasMultipleInstances && !hasMultipleInstancePerCustomer
        }

    @JvmName("singleInstanceReady")
    fun isSingleInstanceReady(): Boolean = isSingleInstanceReady
}
