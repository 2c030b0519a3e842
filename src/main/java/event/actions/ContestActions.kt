/*
 * Builds the floating options for a contest registration. Open and info options are always
 * present. Participate, cancel-participation or vote options are added depending on the
 * registration's status, the contest's registration state and a settings flag. Clicks go back to
 * the registration fragment's handlers, and null entries are dropped so only the options that
 * apply remain.
 */
package event.actions

import app.component2.Component
import app.contest.ContestRegistrationFragment
import app.contest.ParticipationStatus
import app.contest.RegistrationStatus
import model.EntityObject
import app.event.participants.ContestStatusHelper
import app.options.FloatingOption
import app.options.FloatingOptionFactory
import app.ticket.Registration
import biz.i20.campuzcore.R
import settings.SettingsManager

class ContestActions(private val component: ContestRegistrationFragment) :
    EventActionsBase<Registration?>() {
    private fun canVote(
        entityWrapper: Registration,
        status: ParticipationStatus
    ): Boolean {
        // Voting needs the "poll" tag. When the settings flag limits polls to registered users, it
        // also needs PARTICIPATING, so a NOT_PARTICIPATING user with the flag on gets no vote
        // option.
        return (!SettingsManager.getInstance().isShowPollOnContestOnlyForRegistered
                || status == ParticipationStatus.PARTICIPATING) && entityWrapper.hasTag(
            "poll"
        )
    }

    override fun getActions(host: Component, entity: EntityObject): List<FloatingOption> {
        return buildActions(host, Registration(entity))
    }

    fun buildActions(host: Component, entityWrapper: Registration): List<FloatingOption> {
        val regStatus = entityWrapper.status

        val status = ContestStatusHelper.toParticipationStatus(regStatus)
        val registrationStatus = ContestStatusHelper.getRegistrationStatus(entityWrapper)

        val isParticipating = status == ParticipationStatus.PARTICIPATING
        // Status cannot equal both values, so at most one of the participate and cancel options is
        // ever built, and the two share an id.
        val canRegister = status == ParticipationStatus.NOT_PARTICIPATING
                && registrationStatus == RegistrationStatus.REGISTRATION_AVAILABLE

        // Whenever canRegister is true this is also true, so the participate option is always
        // built with this value set to true.
        val isRegistrationAvailable = (registrationStatus
                == RegistrationStatus.REGISTRATION_AVAILABLE)
        val canVote = canVote(entityWrapper, status)

        return listOfNotNull(
            FloatingOptionFactory.buildOpenAction(host, entityWrapper.entity),
            FloatingOptionFactory.buildInfoAction(
                component.activity, entityWrapper.entity
            ),
            if (canRegister) FloatingOption(
                R.id.option_contest_participation,
                R.drawable.ic_add_circled_32dp,
                host.getString2(R.string.component_contest_entity_participate),
                component::onParticipationClick,
                isRegistrationAvailable
            ) else null,
            if (isParticipating) FloatingOption(
                R.id.option_contest_participation, R.drawable.ic_remove_circled,
                host.getString2(R.string.component_contest_entity_cancel_participation),
                component::onCancelParticipationClick,
                colorRes = R.color.saas_red_selector
            ) else null,
            if (canVote) FloatingOption(
                R.id.option_contest_vote,
                R.drawable.ic_contest_vote,
                host.getString2(R.string.component_contest_entity_vote),
                component::onVoteClick) else null
        )
    }
}
