package pushoption

import app.push.PushWorkshopCallbacks
import app.push.PushWorkshopComponent

/**
 * One option row of the push workshop (addressees, date, channel). It keeps its own pending
 * value: [bindPush] reads it from the push and shows it, [persistPush] writes it back, and
 * [save] hands the option to the workshop, which persists it and rebinds every option.
 */
abstract class PushWorkshopAdditionalOptionVm(
    protected val host: PushWorkshopComponent,
    private val onSave: (PushWorkshopAdditionalOptionVm) -> Unit
) : PushWorkshopCallbacks {

    /** Changes are offered only while the workshop's push is editable. */
    protected val isEditable: Boolean
        get() = !host.isReadOnly()

    protected fun save() {
        onSave(this)
    }
}
