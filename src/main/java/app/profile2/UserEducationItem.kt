/*
 * Backs one editable education row. It copies the institution and the two years held in
 * pendingEducation into observable strings. It writes choices from the year dialogs and
 * institution picks straight back into pendingEducation, then refreshes those strings through
 * loadPendingValues. Validation sets one observable error flag per missing field. Remove and
 * institution clicks go to callbacks given by the creator, and equality rests on pendingEducation
 * so list diffs can match rows.
 */
package app.profile2

import android.content.DialogInterface
import androidx.databinding.ObservableInt
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import databinding.ItemMyProfileUserEducationBinding
import ui.dialog.Dialogs
import entity.Institution
import org.threeten.bp.LocalDate
import res.LayoutIds
import res.StringIds

class UserEducationItem(val oOverallItemsCount: ObservableInt,
                        val position: Int,
                        val pendingEducation: UserEducation,
                        val onInstitutionClick: (UserEducationItem) -> Unit,
                        val onRemoveClick: (UserEducationItem) -> Unit,
                        private val activity: ScreenActivity?) : ProfileItem, BindingItem<ItemMyProfileUserEducationBinding>() {

    override val layoutRes: Int = LayoutIds.item_my_profile_user_education

    /**
     * Taken from the education's uuid, so a row built again for the same entry keeps the same
     * identifier.
     */
    override var identifier: Long = pendingEducation.uuid.hashCode().toLong()

    private val requiredValue = ObservableBool()
    override var required: Boolean by requiredValue

    /**
     * The three error flags are set only by isValid in this class.
     */
    val institutionWrongValue = ObservableBool()
    var institutionWrong: Boolean by institutionWrongValue

    val yearOfAdmissionWrongValue = ObservableBool()
    var yearOfAdmissionWrong: Boolean by yearOfAdmissionWrongValue

    val yearOfGraduationWrongValue = ObservableBool()
    var yearOfGraduationWrong: Boolean by yearOfGraduationWrongValue

    val currentInstitutionTitleValue = ObservableStringValue()
    var currentInstitutionTitle: String? by currentInstitutionTitleValue

    val yearOfAdmissionValue = ObservableStringValue()
    var yearOfAdmission: String? by yearOfAdmissionValue

    val yearOfGraduationValue = ObservableStringValue()
    var yearOfGraduation: String? by yearOfGraduationValue

    init {
        // Fills the shown strings at once, so a row built from stored data displays its values.
        loadPendingValues()
    }

    override fun setChanged(value: Boolean) {
    }

    override fun isValid(): Boolean {
        // every flag is updated before the result is checked
        yearOfAdmissionWrong = pendingEducation.score == null
        yearOfGraduationWrong = pendingEducation.maxScore == null
        institutionWrong = pendingEducation.level == null
        return !listOf(yearOfAdmissionWrong, yearOfGraduationWrong, institutionWrong).any { it }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserEducationItem) return false
        if (!super.equals(other)) return false

        // Rows compare by the education they edit; hashCode mixes in the same field, so equal rows
        // hash alike.
        if (pendingEducation != other.pendingEducation) return false

        return true
    }

    private fun loadPendingValues() {
        // Missing values stay null rather than becoming empty text; the institution title is its
        // "name" string.
        currentInstitutionTitle = pendingEducation.level?.getString("name")
        yearOfAdmission = pendingEducation.score?.toString()
        yearOfGraduation = pendingEducation.maxScore?.toString()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + pendingEducation.hashCode()
        return result
    }

    fun pickAdmissionYear() {
        // Admission years end at the current year.
        showYearPicker(pendingEducation.score,
                LocalDate.now().year,
                StringIds.component_my_profile_pick_admission_year) { year ->
            pendingEducation.score = year
            val graduationYear = pendingEducation.maxScore
            // Keeps graduation no earlier than admission: with graduation 2015 and admission
            // picked as 2018, graduation becomes 2018.
            if (graduationYear != null && graduationYear < year) {
                pendingEducation.maxScore = year
            }
            loadPendingValues()
        }
    }

    fun pickGraduationYear() {
        showYearPicker(pendingEducation.maxScore,
                maxYear = null,
                titleRes = StringIds.component_my_profile_pick_graduation_year) { year ->
            pendingEducation.maxScore = year
            // With no admission year the elvis gives year itself, so nothing changes; with
            // admission 2020 and graduation picked as 2017, admission drops to 2017.
            if ((pendingEducation.score ?: year) > year) {
                pendingEducation.score = year
            }
            loadPendingValues()
        }
    }

    fun showYearPicker(current: Int?, maxYear: Int?, titleRes: Int, yearPicked: (year: Int) -> Unit) {
        // Years run from 1950 up to maxYear, or to LocalDate.now().year + 10 when maxYear is null.
        val years = (1950..(maxYear ?: LocalDate.now().year + 10)).toList()
        val names = years.map<Int, CharSequence> { it.toString() }.toTypedArray()
        // A missing current year, or one outside the list, gives -1.
        val currentIndex = current?.let { years.indexOf(it) } ?: -1
        // activity must not be null here; a null activity throws before any dialog is shown.
        val ctx = activity!!
        Dialogs.singleChoiceDialog(ctx,
                ctx.getString(titleRes),
                names,
                currentIndex,
                DialogInterface.OnClickListener { dialog, which ->
                    yearPicked(years[which])
                    dialog.dismiss()
                }).show()
    }

    fun onInstitutionSelected(institution: Institution) {
        // The picked institution replaces the old one and the title is refreshed; institutionWrong
        // changes only on the next isValid.
        pendingEducation.level = institution
        loadPendingValues()
    }
}
