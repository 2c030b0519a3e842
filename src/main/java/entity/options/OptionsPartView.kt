/*
 * Shows the floating options for an entity and runs an option's action when it is tapped.
 * bindEntity chooses an actions provider from the runtime type of the component and puts the
 * generic entity option first. setData stores the resulting list and pushes it to the view when
 * the view exists.
 */
package entity.options

import event.actions.BasicEventActions
import actions.ChannelActions
import event.actions.ContestActions
import event.actions.EventActions
import actions.PartnerActions
import actions.PlaceActions
import actions.UserActions
import android.content.Context
import android.view.ViewGroup
import biz.i20.campuzcore.ng.engine.component.parts.options.EntityOptionsPartView
import channel.ChannelComponent
import app.component2.Component
import app.contest.ContestRegistrationFragment
import model.EntityObject
import app.event.tags.EventScreen
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import app.meeting3.MeetingScreen
import news.NewsActions
import news.NewsView as NewsEntityComponent
import partner.PartnerComponent
import parts.BasePart
import app.place.PlaceEntityComponent
import ui.profile.UserEntityComponent

class OptionsPartView(
    private val component : Component
) : BasePart<List<FloatingOption>, EntityOptionsPartView>() {


    override fun createView(ctx: Context, group: ViewGroup?): EntityOptionsPartView {
        return EntityOptionsPartView.create(ctx, group) { onOptionClick(it) }
    }

    private fun onOptionClick(option: FloatingOption) {
        // action() returns a function, and the second pair of parentheses invokes it.
        option.action()()
    }


    override fun setData(data: List<FloatingOption>) {
        // Saving the data first keeps the list available when partView is not created yet, since
        // the null-safe call then skips the view.
        super.saveData(data)
        partView?.setOptions(data)
    }

    fun bindEntity(entity: EntityObject) {
        val component = component

        // The first matching type wins, so the order of the checks matters. A component of any
        // other type gives null, which becomes an empty list, leaving only the entity option.
        val partHandlers = when (component) {
            is EventScreen -> EventActions(component)
            is PlaceEntityComponent -> PlaceActions(component)
            is UserEntityComponent -> UserActions(component)
            is PartnerComponent -> PartnerActions(component)
            is ContestRegistrationFragment -> ContestActions(component)
            is NewsEntityComponent -> NewsActions(component)
            is ChannelComponent -> ChannelActions(component)
            is MeetingScreen -> BasicEventActions(component)
            else -> null
        }?.getActions(component, entity) ?: emptyList()


        val options =
            listOf(FloatingOptionFactory.createEntityOption(component, entity)) + partHandlers

        setData(options)
    }

}
