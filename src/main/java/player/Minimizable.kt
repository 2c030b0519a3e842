package player

/** A player view that can shrink to its player alone. */
interface Minimizable {
    fun minimize()
}
