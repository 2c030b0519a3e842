/*
 * Fetches the active events for the current streak's event id after inflating a data-bound layout,
 * showing progress until the request ends either way. If the next-event id is positive and
 * ContentManager has its entity, child components go into four FrameLayouts: the next event with
 * an accept/reject chooser, and the previous event with its marks. Any other successful result
 * replaces this screen with the nearest list component. A failure is logged and shown as a
 * server-error alert.
 */
package app.fire

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.R
import app.zalvero.api.ApiManager
import app.component2.BaseComponent
import app.component2.Component
import app.core.FireStreak
import app.core.TagManager
import actions.execute
import app.navigation.ActionFactory
import content.ContentManager
import databinding.FireNextEventChooseBinding
import eventview.EventComponent
import model.ComponentModel
import model.EntityObject
import model.ListItemModel
import network.mapErrorsToNetworkException
import app.content.ActiveEventsResponse
import timber.log.Timber

class FireEventChooseComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    private lateinit var binding: FireNextEventChooseBinding

    /**
     * Creates or reuses the child's view with the container as parent, adds it, then calls
     * onViewCreated so the child gets its view already attached.
     */
    private fun attachComponent(layout: FrameLayout, component: Component) {
        val ctx = layout.context
        val view = component.getOrCreateView(ctx, layout)
        layout.addView(view)
        component.onViewCreated(view)
    }

    private fun hideProgress() {
        binding.progressVisible = false
    }

    /**
     * A zero or negative nextEventId means there is no next event. For example, nextEventId 0, or
     * nextEventId 42 with no entity in ContentManager, both fall back to the list.
     */
    private fun onActiveEventsLoaded(eventId: Int, response: ActiveEventsResponse) {
        if (response.nextEventId > 0) {
            if (ContentManager["event", response.nextEventId] != null) {
                showEvents(eventId, response.nextEventId)
            } else {
                ActionFactory.replaceByNearestListComponent().execute()
            }
        } else {
            ActionFactory.replaceByNearestListComponent().execute()
        }
    }

    private fun onActiveEventsError(e: Throwable) {
        Timber.e(RuntimeException(javaClass.name + " getActiveEvents", e))
        showAlert(R.string.error_server_error)
    }

    private fun showEvents(eventId: Int, nextEventId: Int) {
        showNextEvent(ContentManager["event", nextEventId])
        showPreviousEvent(ContentManager["event", eventId])
    }

    private fun showNextEvent(event: EntityObject?) {
        val eventItem = ListItemModel(event)
        // Event rows here are display-only: the on-air marker is forced visible and clicks are
        // turned off.
        eventItem.putValue("IS_ON_AIR_VISIBLE", true)
        eventItem.putValue("IS_CLICKABLE", false)
        val eventComponent: Component = EventComponent(eventItem, this)
        attachComponent(binding.nextEventComponentLayout, eventComponent)

        val eventModel = ListItemModel(event)
        eventModel.analyticsTag = "fire_event_accept_reject"
        val eventChooseComponent: Component = EventChooseComponent(eventModel, this)
        attachComponent(binding.chooseEventComponentLayout, eventChooseComponent)
    }

    private fun showPreviousEvent(event: EntityObject?) {
        val eventItem = ListItemModel(event)
        eventItem.putValue("IS_ON_AIR_VISIBLE", true)
        eventItem.putValue("IS_CLICKABLE", false)
        attachComponent(binding.previousEventComponentLayout, EventComponent(eventItem, this))

        val marksModel = ListItemModel(event)
        marksModel.analyticsTag = "fire_event_marks_amount"
        // Requires an entity for the current eventId: the !! throws otherwise, because showEvents
        // checked only the next event's entity.
        TagManager.get().putEntityTag(event!!, "IS_CURRENT_EVENT", false)
        attachComponent(binding.previousEventMarksComponentLayout, FireMarksComponent(marksModel, this))
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(ctx), R.layout.component_fire_next_event_choose, group, false)
        val eventId = FireStreak.get().eventId
        binding.progressVisible = true
        // The chain below maps errors to network exceptions and hides progress in doFinally, which
        // runs after success and error alike.
        val obs = ApiManager.current().getActiveEvents(eventId)
        // h = doFinally, G = subscribe(onSuccess, onError)
        val disposable = obs.mapErrorsToNetworkException().doFinally { this.hideProgress() }.subscribe({ response ->
            onActiveEventsLoaded(eventId, response)
        }) { throwable ->
            onActiveEventsError(throwable)
        }
        addToLifecycle(disposable)
        return binding.root
    }
}
