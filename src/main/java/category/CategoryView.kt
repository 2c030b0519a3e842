package category

import android.widget.TextView
import parts.PartView

/** The view of [CategorySection]: one line with the category names. */
class CategoryView(val text: TextView) : PartView(text)
