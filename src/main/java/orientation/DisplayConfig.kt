/*
 * Holds a fixed background color and reads the enabled preference again on every access.
 */
package orientation

import android.graphics.Color
import settings.AppSettings

object DisplayConfig {
    val backgroundColor: Int = Color.parseColor("#ededcc")

    val isEnabled: Boolean
        get() = AppSettings.getEnabledPreference().getValue()
}
