package labels

import biz.i20.fire_android.widget.firegram.labelbar.LabelContainer

/** The label strip row of the act screen. */
class LabelHolder(val container: LabelContainer)
