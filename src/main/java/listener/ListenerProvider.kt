package listener

/** Gives the listeners registered with a player. */
interface ListenerProvider {
    fun getQualityListeners(): Set<QualityListener>
    fun getPlayingListeners(): Set<PlayingListener>
    fun getProgressListeners(): Set<ProgressListener>
    fun getErrorListeners(): Set<ErrorListener>
    fun getStateListeners(): Set<StateListener>
}
