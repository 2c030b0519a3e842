/*
 * Concrete detail view the factory chooses when no existing channel model is found. It adds no
 * sections beyond the base three and builds its admin buttons with the plain ButtonsBinder bound
 * to itself.
 */
package ui.detail

import app.channel.WorkshopSettingsSection
import app.channel.accesses.AccessesSection
import app.channel.model.ChannelModel
import app.channel.primary.PrimarySection
import tortevan.ChannelWorkshopFragment
import engine.component.channel.workshop.mode.managementbuttons.ButtonsBinder
import engine.component.channel.workshop.mode.managementbuttons.ChannelManagementButtons

class PlainDetailView(
    parent: ChannelWorkshopFragment,
    currentModel: ChannelModel,
    primarySection: PrimarySection,
    secondarySection: WorkshopSettingsSection,
    accesses: AccessesSection
) : DetailView(parent, currentModel, primarySection, secondarySection, accesses) {

    override fun createAdminButtons(): ChannelManagementButtons {
        return ChannelManagementButtons(ButtonsBinder(this))
    }
}
