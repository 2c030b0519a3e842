package app.rows

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.component.BaseSectionComponent
import app.component2.BaseComponent
import app.units.Dp
import dimens.dpToPx

/**
 * The text of the entity's [fieldName] in a text size of [dp]; hidden when blank. The entity is
 * the parent component's own, read again each time the row is bound.
 */
class LabelRow(
    parent: BaseComponent,
    private val fieldName: String,
    private val dp: Dp = Dp(16f)
) : BaseSectionComponent(parent) {

    private val text: String
        get() = parentComponent.model().entity().getString(fieldName)

    override fun shouldShow(): Boolean = text.isNotBlank()

    override fun onCreateView(ctx: Context, inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = TextView(ctx).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(16.dpToPx(), 8.dpToPx(), 16.dpToPx(), 8.dpToPx())
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp.value)
        }
        root = view
        return view
    }

    override fun onViewCreated(v: View) {
        super.onViewCreated(v)
        (v as TextView).text = text
        v.visibility = if (shouldShow()) View.VISIBLE else View.GONE
    }
}
