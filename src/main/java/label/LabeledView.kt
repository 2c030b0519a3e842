/*
 * Holds a labeled view's container, its label and the labeled view.
 */
package label

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class LabeledView<T: View>(
    val table: LinearLayout,
    val label: TextView,
    val viewToLabel: T,
)
