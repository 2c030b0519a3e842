package favorite

import android.widget.CompoundButton
import app.component2.Component
import app.core.UserTagManager
import app.zalvero.api.ApiManager
import event.ViewEvent
import features.FeatureFlags
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import model.EntityObject
import paging.UpdateFilter
import timber.log.Timber

/**
 * The bookmark toggle of one entity on an entity screen: the button shows the locally stored
 * bookmark flag, a tap stores the new flag at once and sends it to the server, and [load] reads
 * the server's flag back.
 */
class FavoriteHelper(private val component: Component, private val entity: EntityObject) {

    private var button: CompoundButton? = null

    private val isBookmarked: Boolean
        get() = UserTagManager.getInstance().isBookmarked(entity)

    fun bind(button: CompoundButton) {
        this.button = button
        refresh()
        button.setOnClickListener { setBookmarked(button.isChecked) }
    }

    fun bindCheckBox(button: CompoundButton) = bind(button)

    /** True while bookmarks are switched off for the app. */
    fun isHidden(): Boolean = !FeatureFlags.isEnabled("canAddToFavorite")

    /** Shows the stored flag on the bound button. */
    fun refresh() {
        button?.isChecked = isBookmarked
    }

    /** Reads the flag from the server, stores it and shows it. */
    fun load() {
        component.addDisposable(
            ApiManager.getInstance().getFavorite(entity.type, entity.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    val status = response.data ?: return@subscribe
                    UserTagManager.getInstance().setBookmarked(entity, status.isFavorite)
                    refresh()
                }, Timber::e)
        )
    }

    /** Refreshes the button when a bookmark update for this entity comes by. */
    fun onEvent(event: ViewEvent) {
        val update = event.payload as? UpdateFilter ?: return
        if (event.name == "SPECIAL_ENTITY_UPDATED" && update.matches(entity) &&
            update.flags.contains("BOOKMARKED")
        ) {
            refresh()
        }
    }

    fun handleEvent(event: ViewEvent) = onEvent(event)

    private fun setBookmarked(bookmarked: Boolean) {
        UserTagManager.getInstance().setBookmarked(entity, bookmarked)
        val api = ApiManager.getInstance()
        val request = if (bookmarked) api.postFavorite(entity.type, entity.id)
        else api.removeFavorite(entity.type, entity.id)
        component.addDisposable(
            request.subscribeOn(Schedulers.io())
                .subscribe({ }, Timber::e)
        )
    }
}
