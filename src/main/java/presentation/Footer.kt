package presentation

import app.ui.base.BaseRecyclerAdapter

/** The adapter a list shows below its content. */
typealias Footer<VH> = BaseRecyclerAdapter<VH>
