/*
 * Gives concrete video players one shared listener registry: the four listener lists and the add
 * methods are all forwarded to a private PlayerCallbackStore, and subclasses fire events by
 * iterating these lists. The start and end times are kept only for subclasses to interpret in
 * their own units.
 */
package player

import alneno.VideoDuration

abstract class BaseVideoPlayer(protected val startTime: Long?, protected val endTime: Long?) :
        VideoPlayer, PlayerCallbacks {

    /**
     * One store per player; the getters return the store's live lists, so an add through either
     * path lands in the same list.
     */
    private val listenerStore = PlayerCallbackStore()

    override val qualityListeners: MutableList<(List<String>) -> Unit>
        get() = listenerStore.qualityListeners
    override val positionListeners: MutableList<(Long) -> Unit>
        get() = listenerStore.positionListeners
    override val durationListeners: MutableList<(VideoDuration) -> Unit>
        get() = listenerStore.durationListeners
    override val errorListeners: MutableList<(Int) -> Unit>
        get() = listenerStore.errorListeners

    override fun addPositionListener(listener: (Long) -> Unit) = listenerStore.addPositionListener(listener)

    override fun addErrorListener(listener: (Int) -> Unit) = listenerStore.addErrorListener(listener)

    override fun addDurationListener(listener: (VideoDuration) -> Unit) = listenerStore.addDurationListener(listener)

    override fun addQualityListener(listener: (List<String>) -> Unit) = listenerStore.addQualityListener(listener)

}
