package output

import app.config.AppConfig
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.EntityObject

/**
 * Result context of a pick or vote started from a screen: the picker publishes the chosen
 * entities or the vote answer here and the starting component reads them from the streams.
 *
 * The entity stream carries published lists only, replaying the latest to new subscribers, so a
 * pick waits for the picker; the vote stream only carries answers published after subscribing.
 */
class OutputContext(private val pickedEntities: List<EntityObject> = emptyList()) {

    private val resultEntities = BehaviorSubject.create<MutableList<EntityObject>>()
    private val resultVote = PublishSubject.create<String>()
    private val searchQuery = AppConfig()

    val resultEntitiesObs: Observable<MutableList<EntityObject>>
        get() = resultEntities.hide()

    val resultVoteObs: Observable<String>
        get() = resultVote.hide()

    /** The entities currently selected; the preselection until a result is published. */
    val currentEntities: List<EntityObject>
        get() = resultEntities.value?.toList() ?: pickedEntities

    fun publishEntities(entities: List<EntityObject>) {
        resultEntities.onNext(entities.toMutableList())
    }

    /** Where a screen puts the entities it has changed or shows; they become [currentEntities]. */
    val store: Store = Store()

    inner class Store {
        fun update(entities: List<EntityObject>) {
            publishEntities(entities)
        }
    }

    fun publishVote(answer: String) {
        resultVote.onNext(answer)
    }

    /** The filters set on the screen at run time. */
    val filterManager = FilterManager()

    /** Starts a change of the screen's filters; it takes effect on [FilterEditor.apply]. */
    fun edit(): FilterEditor = FilterEditor(filterManager)

    /** The screen's search query. */
    fun config(): AppConfig = searchQuery

    /** Sends a search field's text to [config]. */
    val emitter: SearchEmitter
        get() = SearchEmitter(searchQuery, filterManager)
}
