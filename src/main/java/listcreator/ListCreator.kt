package listcreator

import android.content.Context
import android.widget.LinearLayout

/** Makes the vertical container a list section puts its rows into. */
interface ListCreator {
    fun createList(ctx: Context): LinearLayout
}
