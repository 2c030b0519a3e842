/*
 * Lists participant entities as rows with name, profession and avatar, and opens the user's posts
 * when a row is tapped. The current user is filtered out once at construction unless
 * includeCurrentUser is set, and both shouldShow and createViews use that filtered list. The rows
 * come from createViews and are laid out by ListSectionComponent with a DefaultListCreator.
 */
package app.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.component2.BaseComponent
import app.core.UserSessionManager
import app.navigation.ActionFactory
import app.zalvero.AvatarLoader
import app.zalvero.UserNameFormatter
import app.events.showFromFragment
import databinding.ParticipantItemBinding
import model.EntityObject
import inflation.inflaterOf
import listcreator.DefaultListCreator
import res.LayoutIds
import sections.ListSectionComponent

class ParticipantSectionComponent(
    parentComponent: BaseComponent,
    includeCurrentUser: Boolean,
    users: List<EntityObject>
) : ListSectionComponent(parentComponent, DefaultListCreator()) {

    private val allUsers = users
    private val visibleUsers =
        if (!includeCurrentUser) users.filter { it.id() != UserSessionManager.factory.currentUser().id() } else users

    override fun shouldShow(): Boolean {
        return visibleUsers.isNotEmpty()
    }

    override fun createViews(ctx: Context, parent: ViewGroup): List<View> {
        val inflater = inflaterOf(ctx)
        // One row per visible user, in input order, all sharing one inflater.
        return visibleUsers.map { createParticipantView(it , ctx , inflater , parent) }
    }

    private fun createParticipantView(user: EntityObject ,
                                      context: Context ,
                                      inflater: LayoutInflater ,
                                      group: ViewGroup) : View{
        // The row is inflated without attaching it to the group; the list creator adds the
        // returned views.
        val binding = DataBindingUtil.inflate<ParticipantItemBinding>(inflater, LayoutIds.participant_item , group , false)

        binding.participantName.text = UserNameFormatter.formatName(user)
        // Profession is read from the entity's "profession" key.
        binding.participantProfession.text = user.getString("profession")
        binding.root.setOnClickListener {
            showFromFragment(ActionFactory.userPostsAction(user) , parentComponent)
        }
        // The avatar loader chain is built from the user and targets this row's avatar view.
        AvatarLoader.loadFromUser(context,user)
            .into(binding.participantAvatar)

        return binding.root
    }


}
