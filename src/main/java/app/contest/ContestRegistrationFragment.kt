/*
 * Shows one contest registration as a scrolling vertical list of header, name, status, related
 * users, event info and related organizations and places, and lets the user register or
 * unregister. createView builds the views, binds the initial Registration, then subscribes to
 * getContest updates, which replace contest and rebind. It also subscribes to unregister requests,
 * and only then calls load. Unregistering is indirect: the confirm button of
 * UnregisterDialogFragment calls requestUnregister, and the onContestUnregisterRequest
 * subscription here turns that into unregister(). Register and unregister chain the server call
 * with a calendar update, keep a progress overlay up until the chain ends, and tie every
 * subscription to the component lifecycle.
 */
package app.contest

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import app.R
import app.alerts.AlertBus
import app.calendar.CompositeEventSync
import app.calendar.EventSync
import app.zalvero.ThemeColors
import app.zalvero.ViewUtils
import app.component2.Component
import app.core.UserSessionManager
import app.event.participants.ContestStatusHelper
import app.event.tags.PollQuizLoader
import app.eventinfo.EventInfoView
import app.events.setTagFlag
import app.filters.ListFilter
import app.header.EntityHeader
import app.interactor.ContestInteractor
import model.ComponentModel
import app.navigation.ActionFactory
import app.related.RelatedEntitiesBlock
import app.styles.HeaderStyler
import app.styles.Styler
import app.text.TextItem
import app.ticket.Registration
import app.ui.base.BaseEntityComponent
import event.ViewEvent
import app.util.DimenUtils
import biz.i20.campuzcore.network.NetworkException
import theme.ThemeManager
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

class ContestRegistrationFragment(obj: ComponentModel<*, *>, component: Component): BaseEntityComponent(obj, component) {

    /**
     * Obtained the same way as in UnregisterDialogFragment, so the dialog's requestUnregister call
     * reaches the onContestUnregisterRequest subscription made in createView.
     */
    private val contestInteractor = ContestInteractor.Companion.instance()
    /**
     * Replaced on each getContest emission, so register, unregister and showBlocker always act on
     * the latest Registration.
     */
    private var contest: Registration = Registration(entity)

    /**
     * Lazy, so getActivity is first called when the first register or unregister chain runs, not
     * when the component is constructed.
     */
    private val scheduleController: EventSync by lazy {
        CompositeEventSync.Companion.createDefault(getActivity())
    }

    private val header = EntityHeader(this)
    private val title = TextItem()
    private val subtitle = TextItem()
    /**
     * Each call builds a ListFilter from the current entity, so results follow any entity that
     * defineEntitySafe sets later.
     */
    private val userList = RelatedEntitiesBlock(this, {
        list -> ListFilter(entity).filter(list)
    })
    private val eventInfo = EventInfoView(getActivity())
    private val organizationList = RelatedEntitiesBlock(this, {
        list -> ListFilter(entity).filter(list)
    })

    /**
     * Called once with the initial contest and again for every getContest emission; each call
     * rebinds every item from the given registration.
     */
    private fun bindTo(registration: Registration) {
        header.bindEntity(registration.entity)
        optionsPart2.update(registration.entity.id)

        getNameItem().setText(getEntityName(registration.entity))
        getEntityBlock().setEntity(registration.entity)

        title.setText(formatStatus(registration))
        subtitle.setText(registration.getInfo())

        userList.load(registration.entity, "user")
        eventInfo.setParams(EventInfoView.Companion.params(registration.entity, EventInfoView.Companion.defaultOptions()))
        organizationList.load(registration.entity, "organization", "place")
    }

    /**
     * Takes participation from the raw status, works out registration and event status from the
     * whole registration, and passes all three to getStatusText for the final label.
     */
    private fun formatStatus(registration: Registration): String {
        val status = registration.status
        val participation = ContestStatusHelper.toParticipationStatus(status)
        val registrationStatus = ContestStatusHelper.getRegistrationStatus(registration)
        val eventStatus = ContestStatusHelper.getEventStatus(registration)
        return ContestStatusHelper.getStatusText(getActivity(), registration, eventStatus, registrationStatus, participation)
    }

    /**
     * Users who are not logged in get the auth action instead, and registration is not retried
     * after they log in.
     */
    fun onRegisterClick() {
        if (UserSessionManager.get().isLoggedIn()) {
            register()
        } else {
            dispatchAction(ActionFactory.authAction())
        }
    }

    /**
     * Shows a loader at 25% alpha that stays up until the poll and quiz loader invokes
     * ClearProgressAction.
     */
    fun showBlocker() {
        ViewUtils.showContentProgress(ThemeColors.withAlpha(ThemeManager.ColorType.LOADER_COLOR, 0.25f))
        addToLifecycle(PollQuizLoader.loadPollsAndQuizzes(this, contest.entity, ClearProgressAction))
    }

    private fun register() {
        // Flag and alert are set before the request; the error handler resets the flag.
        setTagFlag(entity, true)
        AlertBus.showEventAlert(entity)
        ViewUtils.showContentProgress()
        // The calendar step runs only after registration succeeds, and a failure in either step
        // goes to the error handler below.
        val subscription = contestInteractor
            .register(contest)
            .flatMap {
                scheduleController.createOrUpdateInCalendarAsync(entity)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                logError(R.string.component_entity_registration_success)
            }
            .doFinally {
                // Runs on success, on error and on disposal, so the overlay from the earlier
                // showContentProgress call is always removed.
                ViewUtils.hideContentProgress()
            }
            .subscribe({

            }, {
                setTagFlag(entity, false)
                // 400300: another event is already registered for the same time
                val isSameAccountEvent = if (it is NetworkException) {
                    it.response?.error?.code == 400300
                } else false
                // Any other code, and any error that is not a NetworkException, falls back to the
                // generic error(it).
                if (isSameAccountEvent) {
                    error(R.string.component_contest_entity_error_cant_be_registered_because_another_event_same_time)
                } else {
                    error(it)
                }
            })
        addToLifecycle(subscription)
    }

    /**
     * Mirrors register, but deletes the calendar entry, leaves the tag flag alone, and also logs
     * the failure.
     */
    private fun unregister() {
        ViewUtils.showContentProgress()
        val subscription = contestInteractor
                        .unregister(contest)
            .flatMap { scheduleController.deleteFromCalendarAsync(entity) }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { logError(R.string.component_entity_unregistration_success) }
            .doFinally { ViewUtils.hideContentProgress() }
            .subscribe({
            }, {
                error(it)
                Timber.e(it)
            })
        addToLifecycle(subscription)
    }

    fun showUnregisterDialog() {
        UnregisterDialogFragment().show(getActivity().supportFragmentManager, null)
    }

    override fun onEvent(eventObject: ViewEvent) {
        super.onEvent(eventObject)
        header.handleEvent(eventObject)
    }

    /**
     * Stateless singleton passed as a completion callback, so each call shares one instance.
     */
    private object ClearProgressAction : () -> Unit {
        override fun invoke() {
            ViewUtils.hideContentProgress()
        }
    }

    override fun isActive(): Boolean {
        return false
    }

    override fun createView(ctx: Context, group: ViewGroup?): View {

        val table = LinearLayout(ctx)
        table.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        with(table) {
            orientation = LinearLayout.VERTICAL
            // Leaves 96dp of space below the last item, and the 8dp divider is drawn only between
            // children.
            setPadding(0, 0, 0, DimenUtils.dpToPx(96))
            dividerDrawable =
                ContextCompat.getDrawable(ctx, R.drawable.divider_8dp)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        // Must be set before table is read, because reading the lateinit property earlier throws.
        this.table = table

        // The order of the addView calls sets the on-screen order from top to bottom.
        table.addView(header.createViewHolder(ctx, table).getView())
        table.addView(optionsPart2.requestView(ctx, table).root)
        table.addView(getNameItem().createHolder(ctx, table, Styler()).getItemView())
        table.addView(getEntityBlock().createViewHolder(ctx, table).getView())
        table.addView(title.createHolder(ctx, table, Styler()).getItemView())

        table.addView(userList.createViewHolder(ctx, table).getView())

        table.addView(eventInfo.createViewHolder(ctx, table).getView())
        table.addView(subtitle.createHolder(ctx, table, HeaderStyler()).getItemView())
        table.addView(organizationList.createViewHolder(ctx, table).getView())

        // Binds the data already held so the screen is filled before any server result arrives.
        bindTo(contest)
        val subscription = contestInteractor
            .getContest(contest)
            .doOnNext {
                // doOnNext runs before observeOn, so entity and contest are updated before bindTo
                // runs on the main thread.
                defineEntitySafe(it.entity)
                this.contest = it
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                bindTo(it)
            }, Timber::e)
        addToLifecycle(subscription)
        val unregisterSubscription = contestInteractor
            .onContestUnregisterRequest()
            .subscribe({
                unregister()
            }, Timber::e)
        addToLifecycle(unregisterSubscription)
        // Called after both subscriptions are in place, so whatever load emits already has
        // subscribers.
        contestInteractor.load(contest)
        val nestedScrollView = NestedScrollView(ctx)
        nestedScrollView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        nestedScrollView.addView(table)
        // Nested scrolling is turned off on this scroll view.
        nestedScrollView.isNestedScrollingEnabled = false
        return nestedScrollView
    }

    lateinit var table: ViewGroup
}
