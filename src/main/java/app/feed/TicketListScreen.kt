/*
 * Lists the current user's tickets by giving EntityDataSource a private loader. The loader fetches
 * them from the API, parses them as "ticket" entities and wraps each in EntityObject. An empty
 * result shows the ticket empty message.
 */
package app.feed

import app.R
import app.zalvero.api.ApiManager
import app.component2.Component
import app.data.key.DataKey
import app.data.key.EntityTypeKey
import app.eventlist.BaseListScreen
import app.loader.ListLoader
import model.EntityObject
import model.ListItemModel
import mapping.EventMapper
import io.reactivex.Observable
import paging.DataSource
import paging.EntityDataSource

/**
 * List screen that shows the current user's tickets.
 */
class TicketListScreen(obj: ListItemModel, parentScreen: Component?) : BaseListScreen(obj, parentScreen) {

    override fun createLoadingFlow(): DataSource {
        return EntityDataSource.create(this, loader = TicketDataSource())
    }

    override fun getEmptyMessage(): String {
        return getString2(R.string.ticket_list_empty_message)
    }

    /**
     * Loader keyed by the "ticket" entity type, which is also the type used when parsing the
     * response.
     */
    private class TicketDataSource : ListLoader {

        override fun dataKey(): DataKey {
            return EntityTypeKey("ticket")
        }

        override fun load(params: Unit): Observable<List<EntityObject>> {
            // Only the response's data field is parsed; each parsed entry becomes one EntityObject
            // in the emitted list.
            return ApiManager.current()
                .getMyTickets()
                .map { tickets ->
                    EventMapper.current().parseEntitiesOutside(tickets.data, "ticket").map { EntityObject(it) }
                }
                .toObservable()
        }

        override fun isRemote(): Boolean {
            return true
        }
    }
}
