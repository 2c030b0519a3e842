package app.ui.base

import android.widget.CompoundButton
import app.component2.Component
import favorite.FavoriteHelper
import model.EntityObject

/** The bookmark toggle of a header: shown while bookmarks are on for the app. */
class FavoriteController(component: Component, entity: EntityObject) {

    private val helper = FavoriteHelper(component, entity)

    /** True while bookmarks are on for the app, so the toggle is shown. */
    val isFavorite: Boolean
        get() = !helper.isHidden()

    fun bindCheckBox(button: CompoundButton) = helper.bindCheckBox(button)

    /** Shows the stored bookmark flag on the bound toggle. */
    fun refresh() = helper.refresh()
}
