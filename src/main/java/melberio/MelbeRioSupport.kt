package melberio

import android.app.Activity
import android.graphics.Point
import base.BaseComponent
import config.PagingConfig
import keyboard.KeyboardHelper
import loader.PageLoader
import model.EntityObject
import paging.CounterPref
import paging.DataSource
import paging.EntityDataSource
import observable.PrefsHelper

/** The size of the activity's window, in pixels. */
internal fun KeyboardHelper.screenSize(activity: Activity): Point {
    val metrics = activity.resources.displayMetrics
    return Point(metrics.widthPixels, metrics.heightPixels)
}

/**
 * A source of [component]'s entities loaded whole through [pageLoader], or the component's own
 * entities without one; each entity goes through [mapper], each loaded list to [listener].
 * [config] is accepted for paged sources; a whole-list source has one page.
 */
internal fun CounterPref.Companion.create(
    component: BaseComponent,
    pageLoader: PageLoader<List<EntityObject>>? = null,
    mapper: ((EntityObject) -> EntityObject)? = null,
    config: PagingConfig = PagingConfig(),
    listener: ((List<EntityObject>) -> Unit)? = null
): DataSource = EntityDataSource(component, null) {
    (pageLoader?.loadData(Unit) ?: component.loadEntities())
        .map { list -> if (mapper == null) list else list.map(mapper) }
        .doOnNext { listener?.invoke(it) }
}

/** Makes [text] the observed text. */
internal fun PrefsHelper.announce(text: String) {
    set(text)
}
