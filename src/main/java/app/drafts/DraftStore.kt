package app.drafts

/**
 * Texts typed but not yet sent, kept for the app's run under the text they replace (the text a
 * screen was opened with).
 */
object DraftStore {

    private val drafts = mutableMapOf<String, String>()

    fun put(key: String, draft: String) {
        synchronized(drafts) { drafts[key] = draft }
    }

    fun get(key: String): String? = synchronized(drafts) { drafts[key] }

    fun clear(key: String) {
        synchronized(drafts) { drafts.remove(key) }
    }

    fun clearAll() {
        synchronized(drafts) { drafts.clear() }
    }
}
