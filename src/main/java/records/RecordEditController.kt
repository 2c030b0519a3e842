/*
 * Drives the record form through one RecordVm built from the record. The reason field, the place
 * spinner and the date picker each write their changes into that view model. inflate wires all of
 * this and must run before any listener can fire. save hands the view model to RecordSaver. On
 * success it sets the returned entity on the component's model and then calls onSuccess.
 */
package records

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.widget.doAfterTextChanged
import app.component2.BaseComponent
import app.zalvero.DateTimePicker
import biz.i20.campuzcore.ui.activity.screen.ScreenActivity
import databinding.RecordEditBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import model.EntityObject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import query.ParamsBuilder
import ticket.Record
import timber.log.Timber
import users.UserModel

/**
 * The record form: the service place, the reason and the date. Save validates and sends the
 * record through [RecordSaver], then calls [onSuccess].
 */
class RecordEditController(
    private val record: Record,
    private val user: UserModel,
    private val activity: ScreenActivity,
    private val component: BaseComponent,
    private val onSuccess: () -> Unit
) {

    companion object {
        /** The form's starting values, read from [record]; a new record starts now. */
        fun createVm(record: Record): RecordVm {
            // Relations are read once. placeId takes the first id of the first "service" relation,
            // or 0 when there is none. loyaltyIds takes the ids of the first "loyalty" relation,
            // or an empty list.
            val relations = record.entity.getRelations()
            return RecordVm(
                id = record.id,
                placeId = relations.firstOrNull { it.typeName == "service" }?.ids?.firstOrNull() ?: 0,
                reason = record.entity.getString("info"),
                date = record.entity.getDateTimeOrNull("dateStart") ?: LocalDateTime.now(),
                loyaltyIds = relations.firstOrNull { it.typeName == "loyalty" }?.ids.orEmpty()
            )
        }

        /**
         * Day, month and four-digit year, then 24-hour time, each field zero-padded to its width.
         */
        private val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
    }

    private val vm = createVm(record)

    /**
     * Only places whose "canUseForMeeting" is true are offered. The list is read once, and the
     * spinner adapter is built from it in the same order.
     */
    private val places: List<EntityObject> =
        ParamsBuilder().findAll("place").filter { it.boolValue("canUseForMeeting") }

    fun inflate(ctx: Context, group: ViewGroup?): RecordEditBinding {
        val binding = RecordEditBinding.inflate(LayoutInflater.from(ctx), group, false)

        binding.recordReason.setText(vm.reason)
        binding.recordReason.doAfterTextChanged { vm.reason = it?.toString().orEmpty() }

        bindPlaces(ctx, binding)

        showDate(binding)
        binding.recordDate.setOnClickListener { pickDate(binding) }

        binding.recordSave.setOnClickListener { save(binding) }
        return binding
    }

    private fun bindPlaces(ctx: Context, binding: RecordEditBinding) {
        val adapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_item, places.map { it.getName() })
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.recordPlace.adapter = adapter
        // indexOfFirst gives -1 when the record's place is 0 or not offered. The spinner then
        // keeps its first item, and the listener can write that item into placeId.
        val selected = places.indexOfFirst { it.id == vm.placeId }
        if (selected >= 0) {
            binding.recordPlace.setSelection(selected)
        }
        binding.recordPlace.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // position indexes places directly, because the adapter's names were mapped from
            // places in order.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                vm.placeId = places[position].id
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                vm.placeId = 0
            }
        }
    }

    private fun showDate(binding: RecordEditBinding) {
        binding.recordDate.text = vm.date.format(DATE_FORMAT)
    }

    /**
     * The picker opens at the current value, and its subscription is kept on the component. A
     * failure is only logged, so the date stays as it was.
     */
    private fun pickDate(binding: RecordEditBinding) {
        component.addDisposable(
            DateTimePicker.pickDateTime(activity, vm.date)
                .subscribe({
                    vm.date = it
                    showDate(binding)
                }, { Timber.e(it) })
        )
    }

    /** The save button stays disabled while the request runs; a validation message is shown as an error. */
    private fun save(binding: RecordEditBinding) {
        // Disabling the button before subscribing blocks a second save while one runs. doFinally
        // enables it again after success and after error alike.
        binding.recordSave.isEnabled = false
        component.addDisposable(
            RecordSaver(activity, record).save(vm)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { binding.recordSave.isEnabled = true }
                .subscribe({
                    // The saved entity (with its new id, for a new record) becomes the part's entity.
                    component.model.setEntity(it.entity)
                    onSuccess()
                }, {
                    Timber.e(it)
                    // The error's message is shown as it is; a null message shows as an empty
                    // string.
                    component.showError(it.message.orEmpty())
                })
        )
    }
}
