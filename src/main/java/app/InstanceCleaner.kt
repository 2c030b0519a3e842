package app

import store.EntityStore

/**
 * Drops what the app holds of one instance's content, so the next load fetches it in full.
 */
class InstanceCleaner(private val appInstance: AppInstance) {

    /** Forgets the loaded entities and the ETags of the instance's last answers. */
    fun clearCurrentInstance() {
        EntityStore.clear()
        appInstance.api.clearEtagStorage()
    }
}
