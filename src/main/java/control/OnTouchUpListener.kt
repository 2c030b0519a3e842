package control

/** Told when the user lifts the finger from a progress control. */
fun interface OnTouchUpListener {
    fun onTouchUp()
}
