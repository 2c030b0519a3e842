package timeline

/** What the timeline draws: fire column heights, the scenes and the labels. */
data class TimelineData(
    val fireColumns: List<Float>,
    val scenes: List<Scene>,
    val labels: List<Label>,
)
