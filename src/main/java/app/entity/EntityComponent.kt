package app.entity

import android.view.View
import androidx.annotation.StringRes
import app.component2.BaseComponent
import app.component2.Component
import app.text.TextItem
import entity.options.OptionsPartView
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import model.ComponentModel
import model.EntityObject
import timber.log.Timber

/**
 * A component that shows one entity: it starts from its model's entity, reloads it through
 * [loadEntity] each time the view is bound, and emits every new version to [onEntityUpdated].
 */
open class EntityComponent(model: ComponentModel<*, *>, parent: Component?) : BaseComponent(model, parent) {

    private val updates: BehaviorSubject<EntityObject> = BehaviorSubject.createDefault(model.entity)

    /** The entity as last loaded or set. */
    val entityObject: EntityObject
        get() = updates.value ?: componentObject.entity

    val entity: EntityObject
        get() = entityObject

    fun getEntityData(): EntityObject = entityObject

    /** The entity's floating options, shown by subclasses that add its view. */
    val optionsPart: OptionsPartView by lazy { OptionsPartView(this) }

    fun entityOptionsPart(): OptionsPartView = optionsPart

    /** The entity's floating options as a part updated by entity id. */
    val optionsPart2: EntityOptionsPart by lazy { EntityOptionsPart(this) }

    /** The line telling that the entity can be voted for on this screen. */
    val voteStatusPart2: VoteStatusPart by lazy { VoteStatusPart(::voteForEntity) }

    /** Votes for the entity: its choice key goes to the screen that asked for the vote, and this screen closes. */
    private fun voteForEntity() {
        inputContext.publishVote(entityObject.getString("choice_id"))
        activity.finish()
    }

    /** Whether this screen was opened to vote for the entity with [id]. */
    fun getVoteStatus(id: Int): VoteStatus = VoteStatus(id, screenModel().getBoolean("VOTING_ENABLED"))

    /** A short text about the entity, set from [summaryText] by subclasses. */
    val summaryItem = TextItem()

    /** The entities this screen has shown. */
    val navigator = EntityNavigator

    /** The entity's description. */
    open fun summaryText(entity: EntityObject): CharSequence = entity.getString("description")

    /** The fresh entity; by default the one held. */
    open fun loadEntity(): Single<EntityObject> = Single.just(entityObject)

    /** The held entity first, then each new version. */
    fun onEntityUpdated(): Observable<EntityObject> = updates.hide()

    /** Sets a new version of the entity; null is ignored. */
    fun updateEntity(entity: EntityObject?) {
        if (entity != null) {
            updates.onNext(entity)
        }
    }

    /** Loads the entity again and emits it. */
    fun refreshContent() {
        val disposable = loadEntity()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::updateEntity, ::error)
        addTagged("entity", disposable)
    }

    /** Drops the pending load and starts from the model's entity again, then reloads. */
    fun resetState() {
        removeSubscription("entity")
        updateEntity(componentObject.entity)
        refreshContent()
    }

    override fun bindView(v: View) {
        super.bindView(v)
        refreshContent()
    }

    fun error(e: Throwable) {
        Timber.e(e)
        showError(e.message ?: e.toString())
    }

    fun error(@StringRes messageRes: Int) {
        showAlert(messageRes)
    }
}
