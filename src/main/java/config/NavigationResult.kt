package config

import android.content.Intent

/** What a screen opened for a result returned: its result code and data. */
data class NavigationResult(val resultCode: Int, val data: Intent?)
