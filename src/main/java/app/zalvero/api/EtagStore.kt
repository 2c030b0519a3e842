/*
 * Contract for saving, reading and clearing ETags by key.
 */
package app.zalvero.api

interface EtagStore {
    fun saveEtag(key: String, etag: String)
    fun getEtag(key: String): String?
    fun clearEtag(key: String)
    fun clearAllEtags()
}
