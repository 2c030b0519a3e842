package timeline

import emoji.Sample

/** A label on the act timeline at [time] ms; primary labels are the viewer's own. */
class Label(
    val time: Long,
    val isPrimary: Boolean,
    val sample: Sample? = null,
)
