package state

/** A true/false state of a screen; every [set] is passed to the observers, false at first. */
class StateHolder(private var value: Boolean = false) {

    private val observers = mutableListOf<(Boolean?) -> Unit>()

    fun get(): Boolean = value

    fun set(value: Boolean) {
        this.value = value
        observers.toList().forEach { it(value) }
    }

    fun observe(observer: (Boolean?) -> Unit) {
        observers.add(observer)
    }
}
