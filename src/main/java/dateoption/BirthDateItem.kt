package dateoption

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import app.push.PushFormatter
import app.push.PushWorkshopComponent
import databinding.ComponentPushWorkshopAdditionalOptionDateBinding
import pushmodel.Push
import pushoption.PushWorkshopAdditionalOptionVm
import res.StringIds
import java.util.Calendar

/**
 * The send-date option of the push workshop: a tap picks a date and then a time; the row shows
 * the planned time, or "not selected" when the push goes out at once.
 */
class BirthDateItem(
    host: PushWorkshopComponent,
    onSave: (PushWorkshopAdditionalOptionVm) -> Unit
) : PushWorkshopAdditionalOptionVm(host, onSave) {

    private lateinit var binding: ComponentPushWorkshopAdditionalOptionDateBinding

    /** The planned send time in epoch seconds; null to send at once. */
    private var date: Long? = null

    fun bind(binding: ComponentPushWorkshopAdditionalOptionDateBinding) {
        this.binding = binding
        binding.title.setText(StringIds.push_option_date)
        binding.root.setOnClickListener { if (isEditable) pickDate() }
    }

    private fun pickDate() {
        val context = binding.root.context
        val calendar = Calendar.getInstance()
        date?.let { calendar.timeInMillis = it * 1000 }
        DatePickerDialog(context, { _, year, month, day ->
            calendar.set(year, month, day)
            TimePickerDialog(context, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                calendar.set(Calendar.SECOND, 0)
                date = calendar.timeInMillis / 1000
                save()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    override fun bindPush(push: Push) {
        date = push.date
        binding.value.text = PushFormatter.formatDate(push)
    }

    override fun persistPush(push: Push) {
        push.date = date
    }
}
