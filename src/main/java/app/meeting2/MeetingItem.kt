/*
 * Provides one meeting row in a list: it builds its ListMeetingVm once, at construction, and binds
 * that model's values plus a participant-count tag into a MeetingViewHolder. Row equality is
 * delegated to the view model. A tap on the row resolves to a fullscreen entity action.
 * MeetingStatusClickHandler is added to the click hooks so that the checkbox can change the user's
 * meeting status.
 */
package app.meeting2

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.R
import app.navigation.ActionFactory
import app.component2.Component
import app.calendar4.EventDelegate
import app.events.items.BaseListItem
import app.events.items.EventTagBinder
import app.fastitem.FastItem
import app.zalvero.UserNameFormatter
import app.holders.ItemHolder
import app.holder.MeetingViewHolder
import ui.list2.ListPresenter
import app.model.ComponentAction
import model.ComponentModel
import model.EntityObject
import theme.ThemeManager
import app.util.ThemeUtil
import app.view.ViewBinder
import com.mikepenz.fastadapter.listeners.ClickEventHook

class MeetingItem(obj: ComponentModel<*, *>, m: Component) : BaseListItem(obj, m) {
	/**
	 * Computed once per item instance, so changed meeting values appear in the view-model-driven
	 * fields only when a new MeetingItem is created.
	 */
	val vm = ListMeetingVm.create(entity, this)

	/**
	 * Two items are equal when their view models hold equal values, whichever entity objects they
	 * wrap.
	 */
	override fun equals(other: Any?): Boolean {
		return other is MeetingItem && other.vm == vm
	}

	/**
	 * Shows the participant count as a single tag. The plurals resource picks wording that fits
	 * the count, for example 1 versus 3, and the result is then wrapped in the outer string.
	 */
	private fun showPeopleAmount(context: Context, holder: MeetingViewHolder, meeting: EntityObject) {
		val participantsCount = meeting.participants.size
		val participantsAmountQuantityStr =
				context.resources.getQuantityString(R.plurals.component_meeting_ng_list_people_amount,
						participantsCount, participantsCount)
		val participantsAmountString = context.getString(R.string.component_meeting_list_people_amount, participantsAmountQuantityStr)
		// Clearing first stops a recycled holder from piling up tags from earlier binds, so after
		// this method the container holds only this one tag.
		holder.tagContainer.removeAllViews()
		val placeTagText = EventTagBinder.createHighlightSpan(participantsAmountString, ThemeManager.instance.getColor2(ThemeManager.ColorType.ELEMENT_DEFAULT_TINT_COLOR))
		EventTagBinder.createTagView(context, placeTagText).let {
			holder.tagContainer.addView(it)
		}
	}

	override fun bindData(ctx: Context, parentHolder: ItemHolder, payloads: Bundle?, isLeft: Boolean) {
		super.bindData(ctx, parentHolder, payloads, isLeft)
		// The cast relies on createHolder having produced this holder type; any other holder type
		// throws ClassCastException.
		val holder = parentHolder as MeetingViewHolder

		holder.checkBox.isChecked = vm.isFavorite
		// When isFavoriteEnabled is false, the disabled checkbox delivers no clicks to
		// MeetingStatusClickHandler.
		holder.checkBox.isEnabled = vm.isFavoriteEnabled
		showPeopleAmount(ctx, holder, entity)

		ViewBinder.setText(holder.titleView, vm.eventTime)
		ViewBinder.setText(holder.dateView, vm.name)
		ViewBinder.setText(holder.timeView, vm.comment)
		EventDelegate.applyExpiredState(vm.isExpired, holder.placeView)
		ViewBinder.setText(holder.ageView, vm.placeName)
		ViewBinder.setVisible(holder.commentView, vm.showTimer)
		ViewBinder.setText(holder.commentsView, vm.timeLeft)
		ViewBinder.setText(holder.favoriteView, vm.timeBefore)
		// When an author exists, exactly one of inviteView and favoriteText is visible: inviteView
		// for someone else's meeting and favoriteText for the user's own. With no author, both are
		// hidden.
		ViewBinder.setVisible(holder.inviteView, vm.meetingAuthor != null && !vm.iAmAuthor)
		ViewBinder.setVisible(holder.favoriteText, vm.meetingAuthor != null && vm.iAmAuthor)

		// Name of the inviting author, shown only when someone else created the meeting
		val nameFrom = vm.meetingAuthor
				?.let(UserNameFormatter::format)
				?.takeUnless { it.isBlank() }
				?.takeUnless { vm.iAmAuthor }
				?.let { ctx.resources.getString(R.string.component_meeting_list_invite_from, it) }

		// nameFrom is null when there is no author, when the formatted name is blank, or when the
		// user is the author.
		ViewBinder.setText(holder.inviteView, nameFrom)
	}

	/**
	 * Tapping the row opens the meeting entity with the content_fullscreen action.
	 */
	override fun resolveClickTarget(): ComponentAction {
		return ActionFactory.entityAction(entity, null, "content_fullscreen")
	}

	/**
	 * Keeps the base click hooks and appends the checkbox handler, which receives the presenter so
	 * it can rebind the row after a click.
	 */
	override fun buildFlowItems(flow: ListPresenter): List<ClickEventHook<FastItem>> {
		return super.buildFlowItems(flow) + listOf(MeetingStatusClickHandler(flow))
	}

	override fun createHolder(view: View): ItemHolder = MeetingViewHolder(view)

	override fun createView(context: Context, group: ViewGroup?): View {
		val view = LayoutInflater.from(context).inflate(R.layout.component_meeting_list_item, group, false)
		// Gives the drawables of the view with id time the default element tint. The lookup and
		// cast expect the layout to contain a TextView with that id.
		TextViewCompat.setCompoundDrawableTintList(
				view.findViewById(R.id.time) as TextView, ColorStateList.valueOf(ThemeUtil.getColor(ThemeManager.ColorType.ELEMENT_DEFAULT_TINT_COLOR))
		)
		return view
	}
}
