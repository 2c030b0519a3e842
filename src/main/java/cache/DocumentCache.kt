package cache

import android.content.Context
import base.appContext

/**
 * The last help document kept on the device, as the JSON of its entity, in an app-private
 * preferences file.
 */
class DocumentCache {

    private val preferences = appContext().getSharedPreferences(STORE_NAME, Context.MODE_PRIVATE)

    /** The stored document JSON, or null when none is stored. */
    fun load(): String? = preferences.getString(KEY_DOCUMENT, null)

    companion object {
        private const val STORE_NAME = "DocumentCache"
        private const val KEY_DOCUMENT = "document"
    }
}
