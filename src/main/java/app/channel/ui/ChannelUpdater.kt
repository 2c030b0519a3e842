package app.channel.ui

import app.component2.Component
import app.core.UserSessionManager
import app.zalvero.api.ApiManager
import io.reactivex.Observable
import io.reactivex.Single
import mapping.EventMapper
import model.EntityObject
import publications.Channel

/**
 * Polls the signed-in user's channel list for the channel screens. A screen registers while it is
 * started and leaves on pause; polling stops when no screen is left.
 */
object ChannelUpdater : ThrottledDataProvider<List<Channel>>(throttleIntervalSeconds = 10) {

    private val subscribers = mutableSetOf<Component>()

    /** The last fetched list and the user it belongs to, published again when a fetch fails. */
    private var cachedChannels: List<Channel> = emptyList()
    private var cachedUserId: Int? = null

    /** Another user's list is never returned, so a new session does not see the previous one's channels. */
    override fun getCurrentData(): List<Channel> =
        if (cachedUserId == currentUserId()) cachedChannels else emptyList()

    override fun fetchRemoteData(): Single<List<Channel>> {
        val userId = currentUserId()
        return ApiManager.getInstance().getMyChannelsList()
            .map { response ->
                EventMapper.current().parseEntitiesOutside(response.data, "channel")
                    .map { Channel(EntityObject(it)) }
            }
            .doOnSuccess {
                cachedChannels = it
                cachedUserId = userId
            }
    }

    /** Fetches now, whatever the throttle. */
    fun refresh() = forceUpdate()

    /** Registers [component] and returns the channel lists it receives. */
    fun registerSubscriber(component: Component): Observable<List<Channel>> {
        if (!subscribers.add(component)) {
            removeComponent(component)
        }
        return observeComponent(component)
    }

    /** Registers [component] again after [removeSubscriber]; nothing when it is registered. */
    fun addSubscriber(component: Component) {
        if (subscribers.add(component)) {
            observeComponent(component)
        }
    }

    fun attach(component: Component) = addSubscriber(component)

    fun removeSubscriber(component: Component) {
        subscribers.remove(component)
        removeComponent(component)
    }

    private fun currentUserId(): Int = UserSessionManager.get().getUserId()

    override fun toString() = "ChannelUpdater"
}
