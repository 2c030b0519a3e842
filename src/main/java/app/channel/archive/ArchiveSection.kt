/*
 * Once bound, the section becomes visible and its switch starts at the archived flag passed in.
 * Each later toggle posts an ArchiveCommand with the new state, and applying that command sets
 * ChannelModel.archive.
 */
package app.channel.archive

import android.view.View
import app.channel.model.ChannelModel
import app.settings.SettingsSection
import databinding.ComponentChannelWorkshopSectionArchiveBinding
import io.reactivex.Observable
import tortevan.ChannelModelModifyCommand
import tortevan.ChannelWorkshopFragment
import tortevan.ModifyEventRelay
import tortevan.ModifyEventSource

/** Whether an existing channel is archived; shown only once bound. */
class ArchiveSection(
    parent: ChannelWorkshopFragment,
    private val archived: Boolean
) : SettingsSection(parent), ModifyEventSource {

    private val commands = ModifyEventRelay()

    /**
     * Holds the full flag, so whichever command is applied last decides the archive state.
     */
    private class ArchiveCommand(private val archived: Boolean) : ChannelModelModifyCommand {
        override fun apply(manifest: ChannelModel) {
            manifest.archive = archived
        }
    }

    fun bind(binding: ComponentChannelWorkshopSectionArchiveBinding) {
        binding.root.visibility = View.VISIBLE
        // A tap anywhere on the row toggles the switch, and that fires the checked listener, so it
        // also publishes a command.
        binding.archiveRow.setOnClickListener { binding.archiveSwitch.performClick() }
        // Checked before the listener is attached, so the initial state publishes no command.
        binding.archiveSwitch.isChecked = archived
        binding.archiveSwitch.setOnCheckedChangeListener { _, isChecked ->
            commands.post(ArchiveCommand(isChecked))
        }
    }

    override fun observeModify(): Observable<ChannelModelModifyCommand> = commands.observeModify()
}
