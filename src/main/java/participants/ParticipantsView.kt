package participants

import android.widget.LinearLayout
import parts.PartView

/** The view of [ParticipantsPart]: one row per participant. */
class ParticipantsView(val rows: LinearLayout) : PartView(rows)
