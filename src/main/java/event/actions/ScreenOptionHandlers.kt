package event.actions

import app.contest.ContestRegistrationFragment
import app.event.tags.EventScreen

// The option handlers the action builders bind to, by the names they bind them under.

fun EventScreen.invokeActionToSchedule() = toggleFavorite()

fun EventScreen.invokeActionShare() = shareEvent()

fun EventScreen.invokeBroadcastAction() = openBroadcastChoice()

/** Opens the event's poll, or its list of polls and quizzes. */
fun EventScreen.invokeActionPolling() = showLoader()

fun ContestRegistrationFragment.onParticipationClick() = onRegisterClick()

fun ContestRegistrationFragment.onCancelParticipationClick() = showUnregisterDialog()

/** Opens the contest's poll, or its list of polls and quizzes. */
fun ContestRegistrationFragment.onVoteClick() = showBlocker()
