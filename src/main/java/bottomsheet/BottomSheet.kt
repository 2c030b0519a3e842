/*
 * Builder.build creates the fragment and hands it the actions directly in a field, not through
 * arguments. onCreateView then turns each action into a padded text row; a tap on a row dismisses
 * the sheet and passes the action to its own onClick.
 */
package bottomsheet

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet listing its actions; a tap runs the action and closes the sheet. The actions are held in
 * memory only, so a sheet restored after the process was killed closes itself.
 */
class BottomSheet : BottomSheetDialogFragment() {

    /**
     * Null means the sheet did not come from build with actions set, e.g. after a restore. An
     * empty list from the Builder shows an empty sheet instead.
     */
    private var actions: List<BottomSheetAction>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val current = actions
        if (current == null) {
            dismissAllowingStateLoss()
            return list
        }
        // 16 dp converted to pixels for the screen density and truncated, e.g. 42 px at density
        // 2.625. It pads every side of each row.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        current.forEach { action ->
            list.addView(TextView(context).apply {
                setText(action.title)
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    // The sheet is dismissed before the action runs, so whatever the action opens
                    // starts while this sheet is already closing.
                    dismiss()
                    action.onClick(action)
                }
            })
        }
        return list
    }

    class Builder {
        private var actions: List<BottomSheetAction> = emptyList()

        fun setActions(actions: List<BottomSheetAction>): Builder = apply { this.actions = actions }

        fun build(): BottomSheet = BottomSheet().also { it.actions = actions }
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
