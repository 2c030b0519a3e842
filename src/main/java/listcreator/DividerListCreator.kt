package listcreator

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.LinearLayout

/** A vertical list with [divider] between its rows; none when null. */
class DividerListCreator(private val divider: Drawable?) : DefaultListCreator() {
    override fun createList(ctx: Context): LinearLayout =
        super.createList(ctx).apply { dividerDrawable = divider }
}
