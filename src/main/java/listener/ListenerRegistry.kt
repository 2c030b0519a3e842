/*
 * Keeps one insertion-ordered set per listener kind and hands the player copies of them through
 * ListenerProvider. Visibility listeners are held alongside the others but are not part of that
 * interface.
 */
package listener

/**
 * The listeners of a player, kept in the order they were added; adding one twice keeps it once.
 */
class ListenerRegistry : ListenerProvider {

    private val errorListeners = LinkedHashSet<ErrorListener>()
    private val stateListeners = LinkedHashSet<StateListener>()
    private val playingListeners = LinkedHashSet<PlayingListener>()
    private val progressListeners = LinkedHashSet<ProgressListener>()
    private val qualityListeners = LinkedHashSet<QualityListener>()
    /**
     * Duplicates are judged by equals, so a lambda passed twice as the same instance is kept once,
     * but two separate lambdas are both kept.
     */
    private val visibilityListeners = LinkedHashSet<(Int) -> Unit>()

    /**
     * Error, quality and visibility listeners have no remove method here, so they stay registered
     * for the registry's life.
     */
    fun addErrorListener(listener: ErrorListener) {
        errorListeners.add(listener)
    }

    fun addStateListener(listener: StateListener) {
        stateListeners.add(listener)
    }

    fun removeStateListener(listener: StateListener) {
        stateListeners.remove(listener)
    }

    fun addPlayingListener(listener: PlayingListener) {
        playingListeners.add(listener)
    }

    fun removePlayingListener(listener: PlayingListener) {
        playingListeners.remove(listener)
    }

    fun addProgressListener(listener: ProgressListener) {
        progressListeners.add(listener)
    }

    fun removeProgressListener(listener: ProgressListener) {
        progressListeners.remove(listener)
    }

    fun addQualityListener(listener: QualityListener) {
        qualityListeners.add(listener)
    }

    fun addVisibilityListener(listener: (Int) -> Unit) {
        visibilityListeners.add(listener)
    }

    /** Listeners of the player controls' visibility (View.VISIBLE, View.GONE...). */
    fun getVisibilityListeners(): Set<(Int) -> Unit> = visibilityListeners.toSet()

    // Copies, so a listener may remove itself while being told.
    override fun getQualityListeners(): Set<QualityListener> = qualityListeners.toSet()

    /**
     * Each getter returns a snapshot, so listeners added after the call are not in the returned
     * set.
     */
    override fun getPlayingListeners(): Set<PlayingListener> = playingListeners.toSet()

    override fun getProgressListeners(): Set<ProgressListener> = progressListeners.toSet()

    override fun getErrorListeners(): Set<ErrorListener> = errorListeners.toSet()

    override fun getStateListeners(): Set<StateListener> = stateListeners.toSet()
}
