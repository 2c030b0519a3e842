/*
 * Holds the four listener lists as plain mutable lists; appending is left to the default add
 * methods of PlayerCallbacks.
 */
package player

import alneno.VideoDuration

class PlayerCallbackStore : PlayerCallbacks {
    override val positionListeners = mutableListOf<(Long) -> Unit>()
    override val durationListeners = mutableListOf<(VideoDuration) -> Unit>()
    override val qualityListeners = mutableListOf<(List<String>) -> Unit>()
    override val errorListeners = mutableListOf<(Int) -> Unit>()
}
