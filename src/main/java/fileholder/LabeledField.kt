package fileholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.base.BaseViewHolder
import holders.ViewHolderFactory

/** The view of a form's file field: a title, the files' rows, and a button adding files. */
class LabeledField(
    root: View,
    val titleView: TextView,
    val filesView: LinearLayout,
    val addButton: Button
) : BaseViewHolder(root) {

    companion object Factory : ViewHolderFactory<LabeledField>() {
        override fun createView(ctx: Context, parent: ViewGroup?): View =
            LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                addView(TextView(ctx))
                addView(LinearLayout(ctx).apply { orientation = LinearLayout.VERTICAL })
                addView(Button(ctx))
            }

        override fun createHolder(v: View): LabeledField {
            val root = v as LinearLayout
            return LabeledField(
                root,
                root.getChildAt(0) as TextView,
                root.getChildAt(1) as LinearLayout,
                root.getChildAt(2) as Button
            )
        }
    }
}
