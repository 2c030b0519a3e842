package parts

import android.view.View

/** The view of one part of an entity screen. */
open class PartView(val view: View)
