package timeline

/** The timeline row of the act screen. */
class TimelineHolder(val timeline: TimelineView)
