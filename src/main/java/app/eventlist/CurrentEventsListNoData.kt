/*
 * A list screen whose data comes from CurrentEventsSource in place of the base loading flow. The
 * source polls the server for active events, maps the returned ids to cached "event" entities and
 * tags each one as current. createView adds a data-bound no-data layout to the base list view.
 */
package app.eventlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import content.ContentManager
import d2.ComponentCurrentEventsListNoDataBinding
import app.component2.Component
import io.reactivex.Observable
import app.core.FireStreak as FireTagManager
import app.core.TagManager
import cache.CacheKey
import hn.TypeCacheKey
import model.EntityObject
import model.ListItemModel
import m1.R
import network.mapErrorsToNetworkException
import app.zalvero.api.ApiManager
import paging.DataSource
import paging.EntityDataSource
import w6.EntitySource
import java.util.concurrent.TimeUnit

class CurrentEventsListNoData(obj: ListItemModel, m: Component?) : BaseListScreen(obj, m) {
    /**
     * Always uses the polling source and ignores the feature flag checked by the base class.
     */
    override fun createLoadingFlow(): DataSource {
        return EntityDataSource.create(
            this,
            entitySource = CurrentEventsSource()
        )
    }

    private var binding: ComponentCurrentEventsListNoDataBinding? = null

    override fun createView(ctx: Context, group: ViewGroup?): View {
        // The base layout root must be a ViewGroup, because it is cast here and the binding root
        // is added to it.
        return super.createView(ctx, group).apply {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(ctx), R.layout.component_current_events_list_no_data,
                this as ViewGroup, false
            )
            (this as ViewGroup).addView(binding!!.root)
        }
    }

    // Polls the server every 30 seconds for the currently active events.
    class CurrentEventsSource : EntitySource {

        override fun cacheKey(): CacheKey {
            // Results share the cache entry for the "event" entity type.
            return TypeCacheKey("event")
        }

        override fun load(params: Unit): Observable<List<EntityObject>> {
            // interval emits at subscription with no initial delay, so the first request goes out
            // at once. An error from any request ends the whole stream.
            return Observable.interval(0, 30, TimeUnit.SECONDS)
                .flatMapSingle {
                    // Asks for the active events of the current event id and maps failures to a
                    // network exception.
                    ApiManager.current().getActiveEvents(FireTagManager.current().eventId)
                        .mapErrorsToNetworkException()
                }
                .map { it.events.toEntities() }
                .doOnNext {
                    it.tag()
                }
        }


        /**
         * A null id list means all cached events; otherwise only those with matching ids are
         * returned.
         */
        private fun List<Int>?.toEntities(): List<EntityObject> {
            return if (this == null)
                ContentManager.entities().getObjects("event")
            else
                ContentManager.entities().getObjectsByIds("event", this)
        }

        /**
         * Puts the flag "IS_CURRENT_EVENT" = true on each emitted entity.
         */
        private fun List<EntityObject>.tag() {
            TagManager.current().apply {
                for (entity in this@tag) {
                    putTag("event", entity.id, "IS_CURRENT_EVENT", true)
                }
            }
        }

        /**
         * Lets the screen's swipe refresher be enabled.
         */
        override fun isRefreshable(): Boolean {
            return true
        }

    }
}
