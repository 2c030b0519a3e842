package rd

import android.widget.LinearLayout
import app.ui.base.BaseViewHolder

/** The column of attachment rows. */
class AttachmentsHolder(val group: LinearLayout) : BaseViewHolder(group)
