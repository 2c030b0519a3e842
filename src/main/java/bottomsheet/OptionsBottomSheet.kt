package bottomsheet

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A sheet listing options by title; a tap closes the sheet and runs the option. The options are
 * held in memory only, so a sheet restored after the process was killed closes itself.
 */
class OptionsBottomSheet : BottomSheetDialogFragment() {

    private var options: List<BottomSheetOption>? = null

    fun setOptions(options: List<BottomSheetOption>): OptionsBottomSheet = apply { this.options = options }

    fun show(manager: FragmentManager) {
        show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val current = options
        if (current == null) {
            dismissAllowingStateLoss()
            return list
        }
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        current.forEach { option ->
            list.addView(TextView(context).apply {
                option.titleRes?.let { setText(it) }
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    dismiss()
                    option.onOptionSelected()
                }
            })
        }
        return list
    }

    companion object {
        private const val TAG = "OptionsBottomSheet"
    }
}
