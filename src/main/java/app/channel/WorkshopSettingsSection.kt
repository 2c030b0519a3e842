/*
 * Binds the workshop settings views, an access switch, a public-flag switch and a channel-type
 * row, and turns each user change into a modify command. Those commands are posted on a relay, and
 * observers read them through observeModify. bind must come first, because the binding field stays
 * null until then and every view update is null-safe. The initial switch states come from
 * constructor values and are set before the listeners are attached, so they post no commands. A
 * channel type picked through ChannelTypePickerDialog updates the stored current type, the model
 * and the label on the main thread.
 */
package app.channel

import androidx.core.content.ContextCompat
import app.zalvero.ZalveroUtil
import app.channel.model.ChannelModel
import app.databinding.WorkshopSettingsBinding
import publications.Channel
import res.ColorIds
import res.StringIds
import rx.track
import app.settings.SettingsSection
import tortevan.ChannelWorkshopFragment
import tortevan.ChannelModelModifyCommand as ModifyCommand
import tortevan.ModifyEventRelay
import tortevan.ModifyEventSource
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class WorkshopSettingsSection(
    parent: ChannelWorkshopFragment,
    private val initialAccessType: String,
    private val channelType: Channel.Type?,
    private val checked: Boolean) : SettingsSection(parent),
    ModifyEventSource {
    /**
     * Takes the initial values from an existing model.
     */
    constructor(
        p: ChannelWorkshopFragment,
        m: ChannelModel) : this(
        p,
        m.accessType,
        m.channelType,
        m.isChecked)

    private var binding: WorkshopSettingsBinding? = null
    /**
     * Holds the latest pick so a reopened picker preselects it. It starts from the constructor
     * value.
     */
    private var currentChannelType = channelType

    /**
     * Carries every dispatched command to subscribers of observeModify.
     */
    private val commands = ModifyEventRelay()

    private class AccessTypeCommand(private val isPublic: Boolean) : ModifyCommand {
        override fun apply(model: ChannelModel) {
            // Access is stored as the string "public" or "private", matching the comparison in
            // bindToggle.
            model.accessType = if (isPublic) "public" else "private"
        }
    }

    private class PublicFlagCommand(private val enabled: Boolean) : ModifyCommand {
        override fun apply(model: ChannelModel) {
            model.isChecked = enabled
        }
    }

    private class ChannelTypeCommand(private val channelType: Channel.Type?) : ModifyCommand {
        override fun apply(model: ChannelModel) {
            model.channelType = channelType
        }
    }

    /**
     * Shows the display name, or the not-selected text when the type is null or its name is blank.
     * The color follows the same choice: a null type gets the secondary text color, and a named
     * type gets the blue one.
     */
    private fun updateChannelLabel(channelType: Channel.Type?) {
        val activity = parent.currentActivity

        val label = ZalveroUtil
            .toDisplay(channelType, activity)
            ?.takeIf { it.isNotBlank() }

        binding
            ?.secondaryRow
            ?.valueText
            ?.setText(label ?: activity.getString(StringIds.not_selected))

        val labelColor = if (label.isNullOrBlank()) ColorIds.text_dark_secondary_selector else ColorIds.saas_blue_selector

        binding
            ?.secondaryRow
            ?.valueText
            ?.let { value -> value.setTextColor(ContextCompat.getColorStateList(activity, labelColor)) }
    }

    /**
     * The current type is stored first, so a later picker opens with it checked. Then the command
     * goes out, and then the label changes.
     */
    private fun onChannelTypePicked(pickedType: Channel.Type) {
        currentChannelType = pickedType
        dispatch(ChannelTypeCommand(pickedType))
        updateChannelLabel(pickedType)
    }

    private fun setEnabled(enabled: Boolean) { dispatch(PublicFlagCommand(enabled)) }

    private fun setAccessType(isPublic: Boolean) { dispatch(AccessTypeCommand(isPublic)) }

    /**
     * The subscription is tracked against the parent under the key "channelType". Errors are only
     * logged.
     */
    private fun pickChannelType() {
        ChannelTypePickerDialog
            .pickForWorkshop(parent.currentActivity, currentChannelType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onChannelTypePicked(it) },
                { e -> Timber.e(e) })
            .track("channelType", parent)
    }

    private fun bindToggle(binding: WorkshopSettingsBinding) {
        // Tapping anywhere on the row clicks the switch, so its change listener posts the command.
        binding.accessRow.setOnClickListener { binding.accessSwitch.performClick() }

        // Any access string other than "public" starts the switch off.
        binding.accessSwitch.setChecked(initialAccessType == "public")
        binding.accessSwitch.setOnCheckedChangeListener { _, isChecked -> setAccessType(isChecked) }
    }

    private fun bindFlagToggle(binding: WorkshopSettingsBinding) {
        binding.publicSwitch.setChecked(checked)
        binding.publicSwitch.setOnCheckedChangeListener { _, isChecked -> setEnabled(isChecked) }
    }

    private fun bindSecondarySection(binding: WorkshopSettingsBinding) {
        // The initial label uses the constructor value channelType.
        updateChannelLabel(channelType)
        binding.secondaryRow.titleText
            .setText(parent.getString(StringIds.channel_workshop_section_secondary_channel_type_title))
        binding.secondaryRow.root.setOnClickListener { pickChannelType() }
    }

    /**
     * Stores the binding first so that label updates can reach the views, then wires the three
     * rows.
     */
    fun bind(binding: WorkshopSettingsBinding) {
        this.binding = binding
        bindToggle(binding)
        bindFlagToggle(binding)
        bindSecondarySection(binding)
    }

    override fun observeModify(): Observable<ModifyCommand> = commands.observeModify()

    /**
     * Every change from the views passes through here to the relay.
     */
    fun dispatch(command: ModifyCommand) { commands.post(command) }
}
