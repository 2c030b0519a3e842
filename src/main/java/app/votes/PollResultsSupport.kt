package app.votes

import app.component2.BaseComponent
import app.component2.Component
import app.response.PollsResponse
import app.zalvero.api.ApiManager
import io.reactivex.Single
import network.mapErrorsToNetworkException
import paging.CounterPref
import paging.DataSource
import paging.EntityDataSource
import paging.PageLoader
import screen.layout.ScreenComponent

/** The screen this component is shown on. */
internal val Component.screen: ScreenComponent
    get() = rootComponent

/** The polls related to the entity [id] of [type], as raw "polls" objects. */
internal fun ApiManager.loadPollsListForEntity(type: String, id: Int): Single<PollsResponse> =
    getPolls(type, listOf(id)).mapErrorsToNetworkException().map { response ->
        PollsResponse().also { it.polls.addAll(response.items) }
    }

/** A whole-list source of [component]'s entities, loaded through [apiCall] again on each refresh. */
internal fun CounterPref.Companion.create(component: BaseComponent, apiCall: PageLoader<Unit>): DataSource =
    EntityDataSource(component, null) { apiCall.load(Unit) }
