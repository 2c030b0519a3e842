package app.zalvero

/**
 * Receives a range as two Long values plus an isFinal flag.
 */
interface OnRangeSelectedListener {
    /**
     * Called when a range is selected
     */
    fun onRangeSelected(fromMillis: Long, toMillis: Long, isFinal: Boolean)
}
