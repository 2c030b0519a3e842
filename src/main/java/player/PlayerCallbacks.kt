/*
 * Declares four listener lists that players iterate to deliver quality names, positions, durations
 * and error codes. Its default add methods simply append, so duplicates are kept and callers run
 * listeners in insertion order.
 */
package player

import alneno.VideoDuration

interface PlayerCallbacks {

    val qualityListeners: MutableList<(List<String>) -> Unit>
    val positionListeners: MutableList<(Long) -> Unit>
    val durationListeners: MutableList<(VideoDuration) -> Unit>

    val errorListeners: MutableList<(Int) -> Unit>

    fun addPositionListener(listener: (Long) -> Unit) {
        positionListeners.add(listener)
    }

    fun addErrorListener(listener: (Int) -> Unit) {
        errorListeners.add(listener)
    }

    fun addDurationListener(listener: (VideoDuration) -> Unit) {
        durationListeners.add(listener)
    }

    fun addQualityListener(listener: (List<String>) -> Unit) {
        qualityListeners.add(listener)
    }

}
