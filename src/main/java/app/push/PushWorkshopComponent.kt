/*
 * Edits a push notification in one of three modes, holding a single Push that all option view
 * models and the form presenter read and write. The push is built during construction from the
 * component arguments, so the mode and the serialized push must already be in them. When an
 * option's save is clicked, that option persists its values into the push, then every option is
 * rebound and the presenter refreshes its buttons. createView must run before onViewReady, which
 * binds the options to their views, shows the text and sets the read-only state.
 */
package app.push

import addressee.AppConfig
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.zalvero.JsonConverter
import app.component2.BaseComponent
import app.component2.Component
import app.ticket.PushState
import biz.i20.campuzcore.ng.engine.component.pushworkshop.WorkshopIllegalStatePushException
import app.bindings.context
import extensions.inflater
import channel.ChannelOption
import databinding.PushWorkshopBinding
import dateoption.BirthDateItem
import model.ComponentModel
import model.ListItemModel
import pushmodel.Push
import pushoption.PushWorkshopAdditionalOptionVm
import res.R
import viewext.applyText

class PushWorkshopComponent(obj: ComponentModel<*, *>, c: Component?) :
    BaseComponent(obj, c), PushWorkshopCallbacks {

    private lateinit var binding: PushWorkshopBinding

    /**
     * Read lazily, but first accessed during construction, when buildPush initializes push.
     */
    val mode: Int by lazy { obj.getInt(ARG_MODE) }

    val push: Push = buildPush()
    /**
     * Each option gets onOptionSaveClick as its save callback, so saving any one option refreshes
     * all of them.
     */
    private val addresseeOption = AppConfig(this, ::onOptionSaveClick)
    private val dateOption = BirthDateItem(this, ::onOptionSaveClick)
    private val channelOption = ChannelOption(this, ::onOptionSaveClick)
    val notificationOption = PushFormPresenter(this)

    private fun updateEditBlocker() {
        val textResId: Int?
        if (mode != PUSH_MODE_EDIT) {
            textResId = null
        } else if (isSent) {
            textResId = R.string.push_edit_blocked_reason_sent
        } else if (!isEditable) {
            textResId = R.string.push_edit_blocked_reason_not_editable
        } else {
            textResId = null
        }

        val reasonText = textResId?.let { binding.context.getString(it) }.orEmpty()
        binding.editBlocker.applyText(reasonText)
    }

    private fun notifyOptionsChanged() {
        getOptionViews().forEach { it.bindPush(push) }
        notificationOption.updateButtons()
    }

    private fun onOptionSaveClick(option: PushWorkshopAdditionalOptionVm) {
        option.persistPush(push)
        notifyOptionsChanged()
    }

    fun getOptionViews(): List<PushWorkshopAdditionalOptionVm> =
        listOf(addresseeOption, dateOption, channelOption)

    private val isEditable: Boolean
        get() = push.canEdit()

    private val isSent: Boolean
        get() = push.status == PushState.Status.SENT

    /**
     * True when the push cannot be edited or is already sent; it decides whether the text field
     * accepts input.
     */
    fun isReadOnly() = !isEditable || isSent

    override fun onBackPressed(): Boolean {
        // While the addressee option is open, back is consumed here and the default handling is
        // skipped.
        if (addresseeOption.isOpen) return true
        return super.onBackPressed()
    }

    fun setPushText(text: CharSequence) {
        // Stores the trimmed text and refreshes the buttons without rebinding the options.
        push.text = text.toString().trim()
        notificationOption.updateButtons()
    }

    override fun bindPush(push: Push) {
        binding.pushText.text = push.text
        getOptionViews().forEach { it.bindPush(push) }
    }

    fun buildPush(mode: Int = this.mode): Push {
        // Create mode never reads ARG_PUSH, so createArgs may pass a null push for it.
        if (mode == PUSH_MODE_CREATE) return Push()

        // Edit and duplicate modes both deserialize the push from the JSON argument; any other
        // mode throws.
        val initialPush = JsonConverter.fromJson(componentObject.getString(ARG_PUSH), Push::class.java)
        return when (mode) {
            PUSH_MODE_EDIT -> initialPush.copy() // pass by val
            PUSH_MODE_DUPLICATE -> initialPush.copy(0, null) // reset id
            else -> throw WorkshopIllegalStatePushException(this)
        }
    }

    override fun createView(c: Context, p: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            c.inflater,
            R.layout.component_push_workshop, p, false
        )
        binding.component = this
        // Runs here, after binding is set, because the blocker text is resolved through the
        // binding's context.
        updateEditBlocker()
        return binding.root
    }

    override fun onViewReady() {
        super.onViewReady()
        with(binding) {
            addresseeOption.bind(optionAddressee)
            dateOption.bind(optionDate)
            channelOption.bind(optionChannel)
            notificationOption.bindView(this)
            bindPush(push)
            // The buttons are refreshed only after the options and the text are bound to the push.
            notificationOption.updateButtons()
        }
        rootComponent.topBar?.setTitle(R.string.push_notifications)
        // Enables or disables the text field once, here, based on isReadOnly.
        updateTextAvailability()
    }

    private fun updateTextAvailability() {
        val isReadOnly = isReadOnly()
        with(binding.pushText) {
            isEnabled = !isReadOnly
            isClickable = !isReadOnly
        }
    }

    override fun toString(): String {
        // Example: mode 2 prints as duplicate, and a value other than the three constants prints
        // as undefined.
        return "workshop mode=" + when (mode) {
            PUSH_MODE_CREATE -> "create"
            PUSH_MODE_EDIT -> "edit"
            PUSH_MODE_DUPLICATE -> "duplicate"
            else -> "undefined"
        }
    }

    companion object {
        private const val ARG_PUSH = "PUSH"
        private const val ARG_MODE = "EXTRA_MODE"
        const val PUSH_MODE_CREATE = 1
        const val PUSH_MODE_EDIT = 3
        const val PUSH_MODE_DUPLICATE = 2

        /**
         * The push is serialized to JSON only when it is non-null; buildPush reads it back in edit
         * and duplicate modes.
         */
        fun createArgs(push: Push?, mode: Int): ListItemModel =
            ListItemModel().apply {
                type = "PUSH_WORKSHOP"
                put(ARG_MODE, mode)
                push?.let {
                    put(ARG_PUSH, JsonConverter.toJson(it))
                }
            }
    }
}
