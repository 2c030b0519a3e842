package listener

/** Told the qualities a video offers, as sorted labels such as "720p". */
interface QualityListener {
    fun onQualitiesChanged(qualities: List<String>)
}
