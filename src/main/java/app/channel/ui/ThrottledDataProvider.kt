/*
 * Shares one polling stream of Data among registered components. Ticks (one immediate, then one
 * every 3 seconds) pass through a throttle check; forceUpdate bypasses that check. Each fetched
 * value goes into a BehaviorSubject that observeComponent returns, so late observers get the last
 * value. After an error, the locally current data is published instead. Polling starts when a
 * component observes while no active subscription exists, and stops when the last component is
 * removed. reset also replaces the subject and clears the timestamp.
 */
package app.channel.ui

import app.component2.Component
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.abs

abstract class ThrottledDataProvider<Data : Any>(
    private val throttleIntervalSeconds: Long
) {

    private var updateSubscription: Disposable? = null

    /**
     * Seconds since the epoch when the last fetch was triggered; 0 means never, which lets
     * shouldUpdate pass without waiting.
     */
    private var lastUpdateTime: Long = 0
    private var forceUpdateTrigger = PublishSubject.create<Long>()
    private var dataSubject: BehaviorSubject<Data> = BehaviorSubject.create()
    private val components: MutableList<Component> = CopyOnWriteArrayList()
    private val readyComponents: MutableList<Component> = CopyOnWriteArrayList()

    abstract fun getCurrentData(): Data
    protected abstract fun fetchRemoteData(): Single<Data>

    private fun shouldUpdateOnTick(it: Long) = shouldUpdate()

    // Updates only while some registered component is not ready, at most once per interval
    private fun shouldUpdate(): Boolean {
        val now = System.currentTimeMillis() / 1000
        // True while at least one registered component is not ready. Example: components {A, B}
        // with ready {A} give an intersection of size 1, not 2, so polling continues.
        val intersectComponents = components.any() &&
                components.intersect(readyComponents).size != components.size
        // Example: with an interval of 10, a last update at 100 and now at 105, the value is 5 and
        // the tick is skipped; abs keeps the value non-negative if the clock moves back.
        val timeSinceLastUpdate = if (lastUpdateTime == 0L) 0L else abs(now - lastUpdateTime)

        return intersectComponents && (timeSinceLastUpdate >= throttleIntervalSeconds || lastUpdateTime == 0L)
    }

    private fun subscribeUpdates(): Observable<Data> {
        // The timestamp is recorded before the fetch starts. switchMapSingle drops an unfinished
        // fetch when a new trigger arrives. After an error, the current data is published, the
        // error is logged and the stream ends.
        updateSubscription = createTriggerStream()
            .doOnNext(::markUpdateTime)
            .switchMapSingle(::loadOnTick)
            .doOnNext(::publishData)
            .doOnError(::handleError)
            .share()
            .subscribe(::ignore, Timber::e)

        return dataSubject
    }

    private fun markUpdateTime(it: Long) {
        lastUpdateTime = System.currentTimeMillis() / 1000
    }

    private fun loadOnTick(it: Long): Single<Data> {
        return fetchRemoteData()
    }

    private fun publishData(it: Data) {
        dataSubject.onNext(it)
    }

    private fun handleError(throwable: Throwable?) {
        dataSubject.onNext(getCurrentData())
    }

    private fun disposeUpdates() {
        updateSubscription?.dispose()
        updateSubscription = null
    }

    protected open fun createTriggerStream(): Observable<Long> {
        // Only the periodic and immediate ticks go through the throttle filter; forced triggers
        // always reach the fetch.
        return Observable.merge(
            Observable.merge(
                Observable.just(1L),
                Observable.interval(3, TimeUnit.SECONDS)
            )
                .filter(::shouldUpdateOnTick),
            forceUpdateTrigger
        )
    }

    fun reset() {
        disposeUpdates()

        // Components still holding the old subject get no further data from it until they observe
        // again.
        dataSubject = BehaviorSubject.create()
        lastUpdateTime = 0
    }

    fun forceUpdate() {
        forceUpdateTrigger.onNext(1)
    }

    fun markComponentReady(component: Component) {
        // Only registered components can be marked, and each only once, so the ready list stays a
        // subset of the components.
        if (components.contains(component) && !readyComponents.contains(component)) {
            readyComponents.add(component)
        }
    }

    fun observeComponent(component: Component): Observable<Data> {
        val updateSubscriptionInactive = updateSubscription.run { this == null || isDisposed }
        // Reuses the running subject only if components exist and the subscription is active;
        // otherwise a new polling subscription replaces the old reference.
        val dataStream = if (components.any() && !updateSubscriptionInactive) {
            dataSubject
        } else {
            subscribeUpdates()
        }

        components.add(component)

        return dataStream
    }

    fun unmarkComponentReady(component: Component) {
        if (readyComponents.contains(component) && components.contains(component)) {
            readyComponents.remove(component)
        }
    }

    fun removeComponent(component: Component) {
        // Removing the last component stops polling but keeps the subject with its last value.
        components.remove(component)
        readyComponents.remove(component)

        if (components.isEmpty()) {
            disposeUpdates()
        }
    }

    private fun ignore(it: Data?) {
        /* nothing */
    }
}
