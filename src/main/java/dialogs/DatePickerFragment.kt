package dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import org.threeten.bp.LocalDate

/**
 * A date picker dialog that opens on the date it was created with and reports the picked date.
 * The callback is not kept when the dialog is recreated (e.g. on rotation); a date picked then is
 * dropped.
 */
class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    private var onDatePicked: ((LocalDate) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = LocalDate.ofEpochDay(requireArguments().getLong(ARG_EPOCH_DAY))
        // DatePickerDialog counts months from 0.
        return DatePickerDialog(requireContext(), this, date.year, date.monthValue - 1, date.dayOfMonth)
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        onDatePicked?.invoke(LocalDate.of(year, month + 1, dayOfMonth))
    }

    companion object {
        private const val ARG_EPOCH_DAY = "epochDay"

        fun newInstance(date: LocalDate, onDatePicked: (LocalDate) -> Unit): DatePickerFragment {
            return DatePickerFragment().apply {
                arguments = Bundle().apply { putLong(ARG_EPOCH_DAY, date.toEpochDay()) }
                this.onDatePicked = onDatePicked
            }
        }
    }
}
