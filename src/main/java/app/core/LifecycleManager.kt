package app.core

/**
 * Whether the app's content is ready: init wakes it up once the project data is in place.
 */
class LifecycleManager private constructor() {

    @Volatile
    var isAwake: Boolean = false
        private set

    fun wakeUp() {
        isAwake = true
    }

    companion object {
        private val instance = LifecycleManager()

        fun getInstance(): LifecycleManager = instance
    }
}
