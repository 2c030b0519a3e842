/*
 * Profile row holding an optional date, shown as text formatted with a pattern from string
 * resources and chosen in a picker dialog. Tapping the bound row opens the picker. A picked date
 * updates the stored date and its text, then goes to the owner's onDateChanged callback. The row
 * is valid once any date is set.
 */
package app.profile2

import base.HostActivity
import app.R
import app.databinding.ItemMyProfileDateBinding
import dialogs.DatePickerFragment
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import text.ObservableText
import base.appContext

class DateItem(val title: String, selectedDate: LocalDate?, private val onDateChanged: (LocalDate?) -> Unit, private val currentActivity: HostActivity) :
    BindingItem<ItemMyProfileDateBinding>(), SelectableItem, ProfileItem {

    companion object {
        /**
         * Built once, when the companion is first used, from a pattern string read through the app
         * context.
         */
        val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern(
            appContext().getString(
                R.string.component_my_profile_date_format
            )
        )
    }

    override val layoutRes: Int
        get() = R.layout.item_my_profile_date

    private var wrongValue = false
    val wrongFlag = ObservableBool()
    private var wrong by wrongFlag

    val editableFlag = ObservableBool()
    @set:JvmName("editableFlag") private var editable by editableFlag

    /**
     * Used only as the picker's starting date when none is chosen. For example, with no date set,
     * the picker opens 18 years before today.
     */
    private val maxDate = LocalDate.now().minusYears(18)

    private var selectedDate: LocalDate? = selectedDate

    val dateText = ObservableText()

    /**
     * Keeps the stored date and its text in step; a null date clears the text to an empty string.
     */
    val dateChangedListener: (LocalDate?) -> Unit = { date ->
        this.selectedDate = date
        dateText.set(date?.let { dateFormat.format(date) } ?: "")
    }

    init {
        // Fills dateText for a preset date; the owner's onDateChanged is not called here.
        selectedDate?.apply { dateChangedListener(this) }
    }

    override fun bind(binding: ItemMyProfileDateBinding, list: List<Any>) {
        super.bind(binding, list)
        binding.root.setOnClickListener {
            pickDate()
        }
    }

    fun pickDate() {
        val date = selectedDate ?: maxDate
        // Shows the dialog through the host activity's fragment manager with no tag; the chosen
        // date comes back in onDatePicked.
        DatePickerFragment.newInstance(date, ::onDatePicked)
            .show(currentActivity.supportFragmentManager, null)
    }

    private fun onDatePicked(date: LocalDate) {
        selectedDate = date
        dateChangedListener(date)
        onDateChanged(date)
    }

    override var required: Boolean get() = wrongValue; set(required) {
        wrongValue = required
    }

    override fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun setChanged(changed: Boolean) {
        wrong = changed
    }

    fun isRequired() = wrongValue

    override fun isValid() = selectedDate != null
}
