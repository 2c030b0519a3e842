/*
 * Keeps its own list of the user ids that have access, drawn as rows into the bound view. Each
 * removal shrinks that list, redraws the rows and posts an AccessesCommand through the relay that
 * observeModify exposes. Applying such a command sets ChannelModel.accesses. Rows appear only
 * after bind.
 */
package app.channel.accesses

import android.view.View
import app.channel.model.ChannelModel
import app.settings.SettingsSection
import databinding.ComponentChannelWorkshopSectionAccessBinding
import databinding.ComponentChannelWorkshopSectionAccessItemBinding
import extensions.inflater
import io.reactivex.Observable
import res.StringIds
import tortevan.ChannelModelModifyCommand
import tortevan.ChannelWorkshopFragment
import tortevan.ModifyEventRelay
import tortevan.ModifyEventSource

/**
 * The users given access to the channel, one row each; removing a row publishes a command with
 * the remaining users.
 */
class AccessesSection(
    parent: ChannelWorkshopFragment,
    initialAccesses: List<Int>
) : SettingsSection(parent), ModifyEventSource {

    private val commands = ModifyEventRelay()

    /**
     * The working copy starts as initialAccesses and shrinks by one id per removal.
     */
    private var accesses: List<Int> = initialAccesses

    private var binding: ComponentChannelWorkshopSectionAccessBinding? = null

    /**
     * Holds the whole remaining list rather than the removed id, so the latest command alone gives
     * the final accesses.
     */
    private class AccessesCommand(private val accesses: List<Int>) : ChannelModelModifyCommand {
        override fun apply(manifest: ChannelModel) {
            manifest.accesses = accesses
        }
    }

    fun bind(binding: ComponentChannelWorkshopSectionAccessBinding) {
        this.binding = binding
        showAccesses()
    }

    private fun remove(userId: Int) {
        // Kotlin's list minus removes only the first match, e.g. [3, 5, 3] minus 3 gives [5, 3].
        accesses = accesses - userId
        commands.post(AccessesCommand(accesses))
        showAccesses()
    }

    private fun showAccesses() {
        // Before bind there is no view to draw into, and bind calls this again.
        val binding = binding ?: return
        val container = binding.accessList
        // Rows are rebuilt from scratch, so clearing first keeps them from piling up.
        container.removeAllViews()
        for (userId in accesses) {
            val row = ComponentChannelWorkshopSectionAccessItemBinding
                .inflate(container.context.inflater, container, false)
            row.userName.text = parent.getString(StringIds.channel_workshop_access_user, userId)
            row.removeButton.setOnClickListener { remove(userId) }
            container.addView(row.root)
        }
        binding.emptyText.visibility = if (accesses.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun observeModify(): Observable<ChannelModelModifyCommand> = commands.observeModify()
}
