package control

/** Told the position, as a 0..1 fraction, while the user drags along a progress control. */
fun interface OnProgressChangedListener {
    fun onProgressChanged(progress: Float)
}
