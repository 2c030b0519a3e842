/*
 * Fills a participant container with one inflated row per participant, each showing the formatted
 * full name, role and avatar. showParticipants first removes earlier rows while keeping the
 * container's first child, then adds rows in list order. With includeCurrentUser false, it skips
 * entries whose id equals the signed-in user's id.
 */
package app.meeting

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.R
import model.EntityObject
import databinding.PartialComponentMeetingParticipantItemBinding
import app.zalvero.AvatarLoader
import app.core.UserSessionManager
import extensions.inflater
import app.zalvero.UserNameFormatter

class ParticipantListBinder(
    private val includeCurrentUser: Boolean = true
){
    private fun addParticipantView(it: EntityObject, container: ViewGroup) {
        val context = container.context
        val v: PartialComponentMeetingParticipantItemBinding =
            DataBindingUtil.inflate(context.inflater, R.layout.partial_component_meeting_participant_item, container, false)
        val fullUserName =
            UserNameFormatter.getFullName(it)
        v.name.text = fullUserName
        v.role.text =
            UserNameFormatter.getRole(
                it
            )
        AvatarLoader.loadFromUser(
            context, it
        ).into(v.avatar)
        container.addView(v.root)
    }

    fun showParticipants(participants: List<EntityObject>, layoutParticipants: ViewGroup) {
        // remove every child except the first one
        for (i in layoutParticipants.childCount - 1 downTo 1)
            layoutParticipants.removeViewAt(i)
        val users = if(includeCurrentUser) participants else participants.filter { it.getId() != UserSessionManager.factory.getInstance().getUserId() }
        users.forEach {
            addParticipantView(it, layoutParticipants)
        }
    }
}
