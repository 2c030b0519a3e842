package app.player.listeners

/** A player quality listener told through [onQualities]. */
interface QualityListener : listener.QualityListener {

    fun onQualities(qualities: List<String>)

    override fun onQualitiesChanged(qualities: List<String>) = onQualities(qualities)
}
