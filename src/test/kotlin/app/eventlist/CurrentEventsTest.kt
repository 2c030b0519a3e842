/*
 * Adds a running event and a finished event to the test server, then opens the current-events list
 * with only the running one expected. RxJava's computation scheduler is wrapped so that every
 * delay is cut to a hundredth. The wrapper keeps the real scheduler's threads and only rescales
 * delays, so timed logic runs as usual, just sooner.
 */
package app.eventlist

import com.google.gson.JsonObject
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import java.util.concurrent.TimeUnit

/** The current-events list shows the event running now and leaves out the one already over. */
@RunWith(RobolectricTestRunner::class)
class CurrentEventsTest {

    /** The real computation threads with every delay a hundredth as long, so the list's 30-second poll comes at once. */
    private class Hurried(private val real: Scheduler) : Scheduler() {
        override fun createWorker(): Worker = real.createWorker().let { worker ->
            object : Worker() {
                // A 30-second delay becomes 30 000 ms / 100 = 300 ms. Integer division turns any
                // delay under 100 ms into 0.
                override fun schedule(run: Runnable, delay: Long, unit: TimeUnit): Disposable =
                    worker.schedule(run, unit.toMillis(delay) / 100, TimeUnit.MILLISECONDS)
                override fun dispose() = worker.dispose()
                override fun isDisposed() = worker.isDisposed
            }
        }
    }

    /**
     * Start and end are epoch seconds, like the now value below.
     */
    private fun event(id: Int, name: String, start: Long, end: Long) = JsonObject().apply {
        addProperty("id", id); addProperty("name", name); addProperty("dateStart", start); addProperty("dateEnd", end)
    }

    @Test
    fun showsTheRunningEventAndNotThePastOne() = StartHarness("server-data/example").use { start ->
        val now = System.currentTimeMillis() / 1000
        start.server.store.entitiesOf("event")!!.apply {
            // Started an hour ago and ends in an hour, so it covers now.
            add(event(80, "Running talk", now - 3600, now + 3600))
            // Ended an hour ago.
            add(event(81, "Past talk", now - 7200, now - 3600))
        }
        start.launch()
        // real is read before the handler is set, so the wrapper wraps the plain scheduler and not
        // itself.
        val real = Schedulers.computation()
        // Installed after launch but before the list opens, so the list's scheduling goes through
        // the wrapper.
        RxJavaPlugins.setComputationSchedulerHandler { Hurried(real) }
        start.open("list") { setParam("isCurrentEvents", true) }
        val texts = start.texts()
        assertTrue(texts.toString(), "Running talk" in texts)
        assertFalse(texts.toString(), "Past talk" in texts)
    }
}
