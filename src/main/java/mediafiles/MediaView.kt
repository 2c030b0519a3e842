package mediafiles

import android.widget.LinearLayout
import parts.PartView

/** The view of [MediaPart]: one row per media asset. */
class MediaView(val rows: LinearLayout) : PartView(rows)
