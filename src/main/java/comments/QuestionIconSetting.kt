package comments

import android.content.Context
import app.core.AppContainer
import settings.AppSettings

/**
 * Whether the comments header shows the question icon; a device setting, off until switched on.
 */
fun AppContainer.getQuestionIconSetting(): AppSettings.BooleanPreference =
    AppSettings.BooleanPreference(
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE),
        "question_icon_enabled",
        false
    )
