/*
 * Builds a form that creates a discussion channel. Text edits pass through observable string
 * delegates into the DiscussionChannel view model. Participants chosen in the picker arrive on the
 * output context's result stream and are drawn by the participant binder. Submitting sends the
 * view model to the API and maps the response to a channel entity. On success it reports the
 * entity, hides the keyboard and finishes; errors are logged and reported. createView must run
 * first, because it assigns the binding that every later callback uses.
 */
package app.channel.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import app.R
import app.access.EntityResponse
import network.throwErrorsIfExists
import app.calendar4.UserListPickAuthorizedComponent
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import app.zalvero.api.ApiManager
import model.ComponentModel
import model.EntityObject
import app.component2.BaseComponent
import app.component2.Component
import app.databinding.ComponentChannelCreateBinding
import mapping.EventMapper
import app.meeting.ParticipantListBinder
import app.profile2.ObservableStringValue
import app.profile2.ObservableValue
import rx.disposeWithKey
import extensions.inflater
import ui.ViewUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class ChannelCreateComponent(
    obj: ComponentModel<*, *>, parent: Component?
) : BaseComponent(obj, parent) {

    private lateinit var binding: ComponentChannelCreateBinding

    val mode by lazy { ObservableValue(ChannelMode.CREATE) }

    val participantsDelegate by lazy { ObservableStringValue() }
    val nameDelegate by lazy { ObservableStringValue() }
    val descriptionDelegate by lazy { ObservableStringValue() }

    /**
     * Holds the name, description and participants, and is the object sent to
     * createChannelDiscussion, so it must hold the latest input before submit.
     */
    val viewModel by lazy { DiscussionChannel() }
    val participantsAdapter = ParticipantListBinder(false)

    override fun createView(ctx: Context, group: ViewGroup?): View {
        binding = DataBindingUtil.inflate(
            ctx.inflater,
            R.layout.component_channel_create,
            group, false
        )

        ThemeColors.applyTheme(
            binding.btnCreate
        )

        binding.run {
            // Sets this component as the layout's binding variable so layout expressions can reach
            // it.
            component = this@ChannelCreateComponent
        }

        // Each emission from the picker result stream replaces the participant list, and the
        // subscription ends with the component lifecycle.
        fetchOutputContext().resultEntitiesObs.subscribe(::updateParticipants)
            .addToLifecycle()

        nameDelegate.observe(::applyNameInput)
        descriptionDelegate.observe(::applyDescriptionInput)
        // Each edit pushes the whole field text into the delegate, whose observer then copies it
        // into the view model.
        binding.nameInput.doAfterTextChanged { nameDelegate.current = it.toString() }
        binding.descriptionInput.doAfterTextChanged { descriptionDelegate.current = it.toString() }

        return binding.root
    }
    private fun updateParticipants(list: List<EntityObject>) {
        // Clearing first makes a new selection replace earlier ones instead of appending to them;
        // duplicates within one list are kept.
        viewModel.participants.clear()
        viewModel.participants += list
        participantsAdapter.showParticipants(viewModel.participants, binding.participants.participants)
    }

    private fun applyNameInput(s: String) {
        viewModel.setName(s)
    }

    private fun applyDescriptionInput(s: String) {
        viewModel.setDescription(s)
    }

    fun openChannelPicker() {
        dispatchAction(
            UserListPickAuthorizedComponent.forChannelParticipants()
        )
    }

    fun submit() {
        createChannel()
    }

    fun createChannel() {
        ViewUtils.showProgressBar(binding.root)
        // The progress bar shown above is hidden by doFinally after either success or error.
        // Mapping runs on the main thread, and the request is disposed under the key
        // createDiscussion for this component.
        ApiManager.current()
            .createChannelDiscussion(viewModel)
            .throwErrorsIfExists()
            .observeOn(AndroidSchedulers.mainThread())
            .map(::toChannelEntity)
            .map(::EntityObject)
            .doFinally(::hideProgress)
            .subscribe(::onChannelCreated, ::onCreateError)
            .disposeWithKey("createDiscussion", this)
    }

    /**
     * Parses the response data as a channel entity; the chain then wraps the result in an
     * EntityObject.
     */
    private fun toChannelEntity(it: EntityResponse<*>) = EventMapper.current().parseEntityOutside(
        "channel",
        it.data
    )

    private fun hideProgress() {
        ViewUtils.hideProgressBar(binding.root)
    }

    private fun onChannelCreated(entity: EntityObject) {
        success("Successfully created channel ${entity.id}")
        ViewUtil.hideSoftKeyboard(binding.root)
        finish()
    }

    private fun onCreateError(e: Throwable) {
        Timber.e(e)
        error(e)
    }
}
