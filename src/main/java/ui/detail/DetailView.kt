/*
 * Holds the shared behaviour of the channel workshop detail screens. The companion factory builds
 * a model and its sections from the fragment's entity, then picks the plain or archived subclass.
 * bind wires each section and the lazily built admin buttons into the binding. modify then merges
 * every section's modify stream, applies each event to currentModel and refreshes the buttons on
 * the main thread, disposing the subscription with the parent fragment.
 */
package ui.detail

import android.view.View
import app.R
import app.channel.WorkshopSettingsSection
import app.channel.accesses.AccessesSection
import app.channel.archive.ArchiveSection
import app.channel.model.ChannelModel
import app.channel.primary.PrimarySection
import databinding.ComponentChannelWorkshopBinding as WorkshopBinding
import rx.disposeWith
import tortevan.ChannelWorkshopFragment
import tortevan.ModifyEventSource
import engine.component.channel.workshop.mode.managementbuttons.ChannelManagementButtons
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

abstract class DetailView(
    val parent: ChannelWorkshopFragment,
    initialModel: ChannelModel,
    private val primarySection: PrimarySection,
    private val secondarySection: WorkshopSettingsSection,
    private val accesses: AccessesSection
) {
    /**
     * Modify events are applied to this object, which is obtained by copying the model handed in,
     * not to that model itself.
     */
    val currentModel = initialModel.copy()
    /**
     * Built on first use through the subclass hook createAdminButtons.
     */
    private val adminButtons by lazy { createAdminButtons() }

    abstract fun createAdminButtons(): ChannelManagementButtons

    open fun bind(binding: WorkshopBinding) {
        primarySection.bind(binding.primarySection)
        secondarySection.bind(binding.secondarySection)
        accesses.bind(binding.accessesSection)
        adminButtons.attach(
            binding.buttons.findViewById(R.id.negative_button),
            binding.buttons.findViewById(R.id.positive_button)
        )
    }

    protected open fun getSections(): List<ModifyEventSource> {
        return listOf(primarySection, secondarySection, accesses)
    }

    open fun modify(v: View) {
        adminButtons.invalidate()

        // Events are applied to currentModel on whatever thread the section emits on; only the
        // button refresh is moved to the main thread. An error is logged through Timber and ends
        // the merged stream.
        Observable.merge(getSections().map { it.observeModify() })
            .doOnNext { it.apply(currentModel) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { adminButtons.invalidate() }
            .subscribe({}, Timber::e)
            .disposeWith(parent)
    }

    companion object Factory {
        fun create(parent: ChannelWorkshopFragment): DetailView {
            val existing = ChannelModel.from(parent.model().entity())
            val model = existing?.copy() ?: ChannelModel.createDefault()

            val primarySection = PrimarySection(parent, model)
            val secondarySection = WorkshopSettingsSection(parent, model)
            val accesses = AccessesSection(parent, model.accesses)

            // A null result from ChannelModel.from means a default model and the plain view; an
            // existing model gets an archive section and the archived view.
            return if (existing == null) {
                PlainDetailView(parent, model, primarySection, secondarySection, accesses)
            } else {
                val archive = ArchiveSection(parent, model.archive)
                ArchivedDetailView(
                    parent,
                    model,
                    primarySection,
                    secondarySection,
                    accesses,
                    archive
                )
            }
        }
    }
}
