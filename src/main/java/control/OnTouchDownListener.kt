package control

/** Told the position, as a 0..1 fraction, where the user touched a progress control. */
fun interface OnTouchDownListener {
    fun onTouchDown(progress: Float)
}
