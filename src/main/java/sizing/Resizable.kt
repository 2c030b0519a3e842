package sizing

/** A player view that can fit itself to the screen when the broadcast asks for it. */
interface Resizable {
    fun resize()
}
