/*
 * Shows the channel's name in an input, starting from the initial name. Every text change posts a
 * NameCommand through the relay that observeModify exposes. Applying that command sets
 * ChannelModel.name.
 */
package app.channel.primary

import android.text.Editable
import android.text.TextWatcher
import app.channel.model.ChannelModel
import app.settings.SettingsSection
import databinding.ComponentChannelWorkshopSectionPrimaryBinding
import io.reactivex.Observable
import tortevan.ChannelModelModifyCommand
import tortevan.ChannelWorkshopFragment
import tortevan.ModifyEventRelay
import tortevan.ModifyEventSource

/** The channel's name; each edit is published as a command that sets it. */
class PrimarySection(
    parent: ChannelWorkshopFragment,
    private val initialName: String
) : SettingsSection(parent), ModifyEventSource {

    /**
     * Takes the starting name from the model's name.
     */
    constructor(parent: ChannelWorkshopFragment, model: ChannelModel) : this(parent, model.name)

    private val commands = ModifyEventRelay()

    private class NameCommand(private val name: String) : ChannelModelModifyCommand {
        override fun apply(manifest: ChannelModel) {
            manifest.name = name
        }
    }

    fun bind(binding: ComponentChannelWorkshopSectionPrimaryBinding) {
        // Set before the watcher is added, so the initial name publishes no command.
        binding.nameInput.setText(initialName)
        binding.nameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // This runs after every keystroke, so the latest command holds the full current
                // text. It is trimmed, e.g. " News " becomes "News", and a cleared input posts "".
                commands.post(NameCommand(s?.toString().orEmpty().trim()))
            }
        })
    }

    override fun observeModify(): Observable<ChannelModelModifyCommand> = commands.observeModify()
}
