/*
 * Extends the shared detail view with an archive section. That section joins the list whose modify
 * events are merged, and it is bound after the base sections and buttons. The admin buttons are
 * built with the archived-variant binder.
 */
package ui.detail

import app.channel.WorkshopSettingsSection
import app.channel.accesses.AccessesSection
import app.channel.archive.ArchiveSection
import app.channel.model.ChannelModel
import app.channel.primary.PrimarySection
import databinding.ComponentChannelWorkshopBinding as WorkshopBinding
import tortevan.ChannelWorkshopFragment
import tortevan.ModifyEventSource
import engine.component.channel.workshop.mode.managementbuttons.ArchivedButtonsBinder
import engine.component.channel.workshop.mode.managementbuttons.ChannelManagementButtons

class ArchivedDetailView(
    parent: ChannelWorkshopFragment,
    initialModel: ChannelModel,
    primarySection: PrimarySection,
    secondarySection: WorkshopSettingsSection,
    accesses: AccessesSection,
    private val archiveSection: ArchiveSection
) : DetailView(parent, initialModel, primarySection, secondarySection, accesses) {

    // Separate copy of the model as it was passed in.
    var originalModel: ChannelModel = initialModel.copy()

    /**
     * Appending keeps the base order of primary, secondary and accesses, with the archive section
     * last in the merged event list.
     */
    override fun getSections(): List<ModifyEventSource> {
        return super.getSections() + archiveSection
    }

    /**
     * Called lazily by the base class the first time adminButtons is used, in bind or modify, so
     * it runs after construction.
     */
    override fun createAdminButtons(): ChannelManagementButtons {
        return ChannelManagementButtons(ArchivedButtonsBinder(this))
    }

    override fun bind(binding: WorkshopBinding) {
        super.bind(binding)

        // Runs after super.bind, so the base sections and the buttons are already bound.
        archiveSection.bind(binding.archive)
    }
}
