/*
 * Fetches the polls and quizzes of one entity and routes the user by how many exist. None shows a
 * warning, and exactly one opens that poll or quiz directly. Several open the entity's section
 * listing. Results and errors are handled on the main thread. The finally callback runs after
 * success, after an error, or on disposal.
 */
package app.event.tags

import app.navigation.ActionFactory
import app.alerts.AlertBus
import app.zalvero.api.ApiManager
import app.component2.Component
import model.EntityObject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.events.showFromFragment
import network.throwErrorsIfExists
import mapping.EventMapper
import app.content.PollsAndQuizzesResponse

object PollQuizLoader {
    /**
     * Returns the Disposable from subscribe. doFinally invokes finally once, whichever way the
     * stream ends.
     */
    fun loadPollsAndQuizzes(c: Component, entity: EntityObject, finally: () -> Unit) =
        ApiManager.get().getQuizzesAndPolls(entity.type, listOf(entity.id))
                .throwErrorsIfExists()
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally { finally() }
                .subscribe({ handleLoadedPollsAndQuizzes(c, entity, it) },
                        { reportLoadError(it) })

    private fun handleLoadedPollsAndQuizzes(c: Component, entity: EntityObject, response: PollsAndQuizzesResponse) {
        val pollCount = response.polls.size
        val quizCount = response.quizzes.size
        // The routing depends only on the combined total, not on whether the items are polls or
        // quizzes.
        val totalCount = pollCount + quizCount

        when (totalCount) {
            0 -> {
                AlertBus.showWarningResource(R.string.error_no_polls)
            }
            1 -> {
                val mapper = EventMapper.get()
                // With exactly one item, polls are checked first. The raw item is mapped into a
                // poll or quiz entity before the quiz action is opened.
                val quizOrPoll = if (response.polls.isNotEmpty()) {
                    EntityObject(mapper.mapEntity("poll",
                            response.polls[0]))
                } else {
                    EntityObject(mapper.mapEntity("quiz",
                            response.quizzes[0]))
                }
                ActionFactory.quizAction(quizOrPoll).showFromFragment(c)
            }
            else -> {
                val entityAction = ActionFactory.sectionTypeAction(entity.id, entity.type)
                entityAction.showFromFragment(c)
            }
        }
    }

    private fun reportLoadError(e: Throwable) {
        AlertBus.showError(e)
    }
}
