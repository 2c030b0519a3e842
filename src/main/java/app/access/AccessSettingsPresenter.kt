/*
 * Shows one selectable row per entity type and marks the row that matches the interactor's current
 * settings. On bind, it loads the settings and renders the rows. A click runs the navigation
 * callback, and an entity emitted from it is saved through the interactor. Both subscriptions are
 * handed to addToLifecycle.
 */
package app.access

import model.EntityObject
import app.ui.base.BaseRecyclerAdapter
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers

class AccessSettingsPresenter(
    private val entityTypes: List<String>,
    private val interactor: AccessInteractor,
    private val navForEntity: (String) -> Maybe<EntityObject>,
    private val navBack: () -> Unit,
) : BaseRecyclerAdapter<AccessSettingsView>(AccessSettingsView.Factory) {

    override fun bind(v: AccessSettingsView) {
        super.bind(v)
        // The listener is set before any rows exist, so every row built later by renderSettings
        // forwards its clicks to onEntityTypeClick.
        v.entityClickListener = ::onEntityTypeClick

        val d = interactor.getSettings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::renderSettings, ::error)

        addToLifecycle(d)
    }

    private fun renderSettings(settings: AccessSettings) {
        val item = settings.itemRef
        val items = entityTypes.map {
            // A row is selected only when the stored item's type equals that row's type. For
            // example, with types ["a","b"] and itemRef of type "b" named "X", the rows are (a,
            // false, "") and (b, true, "X"). A null itemRef leaves every row unselected with empty
            // text.
            val firstOrNull = item?.takeIf { i -> i.itemType == it }
            val selected = firstOrNull != null
            EntityTypeItem(it, selected, firstOrNull?.itemName.orEmpty())

        }

        // If no holder is bound, the rendered list is dropped.
        currentHolder()?.setItems(items)
    }

    fun onEntityTypeClick(entityType: String) {
        // An empty Maybe ends without a value, so nothing is saved.
        val d = navForEntity(entityType)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data -> onEntityNavigated(data) }, ::error)

        addToLifecycle(d)
    }

    private fun onEntityNavigated(it: EntityObject) {
        // The screen navigates back first, and only then is the chosen entity stored.
        navBack()
        interactor.setItem(it)
    }

    companion object {
        fun create(
            entityTypes: List<String>,
            navForEntity: (String) -> Maybe<EntityObject>,
            navBack: () -> Unit
        ): AccessSettingsPresenter {
            return AccessSettingsPresenter(
                entityTypes,
                AccessInteractor.instance(),
                navForEntity,
                navBack
            )
        }
    }

}
