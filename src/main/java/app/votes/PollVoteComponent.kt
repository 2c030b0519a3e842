/*
 * Lists a poll's choices as selectable items and records votes on them. The poll entity is looked
 * up lazily from the POLL_ID and POLL_TYPE parameters of the component model. Loading copies each
 * choice's vote state onto the first entity in its voteKey. Selecting an item sends a vote. On
 * success it marks the poll, the matching choice and the item as voted, then reloads the list.
 * createInterceptionList builds a model that carries exactly the parameters this class reads.
 */
package app.votes

import app.component2.Component
import app.eventlist.BaseListScreen
import app.events.items.BaseListItem
import model.EntityObject
import model.ListItemModel
import entities.ApiEvent
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.Realm
import loader.PageLoader
import paging.DataSource
import paging.PagingBuilder
import query.ParamsBuilder
import repository.EntityRepository
import res.StringIds
import timber.log.Timber

/**
 * Компонент опроса.
 *
 * Модель компонента содержит параметры
 * "POLL_ID" значение - id опроса
 * "POLL_TYPE" значение - тип опроса
 */
class PollVoteComponent(obj: ListItemModel, parent: Component?) : BaseListScreen(obj, parent) {

    /**
     * Resolved on first access, which happens in loadData or canSelectItem. If the repository
     * finds nothing, that access throws a RuntimeException with the vote_not_found message.
     */
    val poll: EntityObject by lazy(::computePoll)

    /**
     * Copies the poll id, the poll's voted flag, the choice key and the choice's voted flag onto
     * the item entity, so that the list row carries the vote state.
     */
    private fun recordVote(item: EntityObject, choice: EntityObject) {
        ParamsBuilder().update(item) { r: Realm, e: ApiEvent ->
            e.setField(r, "poll_id", poll.id)
            e.setField(r, "POLL_VOTED", poll.getBoolean("voted"))
            e.setField(r, "choice_id", choice.getString("key"))
            e.setField(r, "voted", choice.getBoolean("voted"))
        }
    }

    private fun computePoll(): EntityObject {
        val pollId = componentObject.getInt("POLL_ID")
        val moduleType = componentObject.getString("POLL_TYPE")
        return EntityRepository.instance.findEntity(moduleType, pollId)
            ?: throw RuntimeException(getString(StringIds.vote_not_found))
    }

    /**
     * choiceKey is the success value emitted by vote(). If no choice has that key, only the poll
     * and the item are marked voted.
     */
    private fun onEntityVoted(item: EntityObject, choiceKey: String) {
        ParamsBuilder().update(poll) { r: Realm, e: ApiEvent ->
            e.setField(r, "voted", true)
        }
        poll.choices
            .firstOrNull { it.getString("key") == choiceKey }?.let { choice ->
                ParamsBuilder().update(choice) { r: Realm, e: ApiEvent ->
                    e.setField(r, "voted", true)
                    e.setField(r, "POLL_VOTED", true)
                }
            }
        ParamsBuilder().update(item) { r: Realm, e: ApiEvent ->
            e.setField(r, "voted", true)
            e.setField(r, "POLL_VOTED", true)
        }
        reload()
    }

    /**
     * Returns true at once, while the vote result arrives later on the main thread. Errors are
     * only logged. The subscription is tied to the component lifecycle through addToLifecycle.
     */
    override fun canSelectItem(listItem: BaseListItem): Boolean {
        val entity = listItem.entity
        // The item's choice_id is matched against each choice's key. When nothing matches,
        // recordVote is skipped but the vote is still sent.
        val choice = poll.choices.firstOrNull { it.getString("key") == entity.getString("choice_id") }
        choice?.let { recordVote(entity, it) }
        vote(listItem.entity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onEntityVoted(entity, it) },
                Timber::e
            ).also { addToLifecycle(it) }
        return true
    }

    override fun createLoadingFlow(): DataSource = PagingBuilder.create(
        this,
        loader = object : PageLoader<List<EntityObject>> {
            // Builds a single page. A choice with an empty voteKey produces no row, so three
            // choices where one has no voteKey yield two rows.
            override fun loadData(params: Unit): Observable<List<EntityObject>> {
                val result = ArrayList<EntityObject>()
                poll.choices.forEach { choiceVote ->
                    val entity = choiceVote.voteKey.firstOrNull()
                    entity?.let { recordVote(it, choiceVote) }
                    if (entity != null) {
                        result.add(entity)
                    }
                }
                return Single.just<List<EntityObject>>(result).toObservable()
            }
        }
    )

    companion object {
        fun createInterceptionList(poll: EntityObject): ListItemModel = ListItemModel().apply {
            setType("ENTITY_VOTE_INTERCEPTION_LIST")
            putParam("POLL_ID", poll.id)
            putParam("POLL_TYPE", poll.type)
        }
    }
}
