/*
 * Checks that a push payload given in the EXTRA_PUSH_CONTROLLER extra ends on the pushed event's
 * page, both while the app already runs and when the launch screen starts with it. Each test loads
 * the example server data through StartHarness, builds the activity with Robolectric carrying the
 * same JSON payload, lets the harness settle, and then looks for the event's description among the
 * shown texts.
 */
package biz.i20.campuzcore.ui.activity

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/**
 * The payload names an event by type and id; both tests expect event 2 of the example data to show
 * the workshop text asserted below.
 */
private const val PUSH = "{\"type\":\"event\",\"id\":\"2\",\"title\":\"Starts soon\"}"

/** Tapping a push while the app runs opens the push's event. */
@RunWith(RobolectricTestRunner::class)
class PushTapTest {

    @Test
    fun tapOpensThePushedEvent() = StartHarness("server-data/example").use { start ->
        start.launch()
        // Built only after launch, so the push arrives while the start screen runs; setup() takes
        // the activity through create, start and resume.
        Robolectric.buildActivity(StartTransparentActivity::class.java,
            Intent().putExtra("EXTRA_PUSH_CONTROLLER", PUSH)).setup()
        start.settle()
        assertTrue(start.texts().toString(), "Robotics workshop: talk and questions." in start.texts())
    }
}

/** A launch that carries a push (pre-init push extra) ends on the push's event. */
@RunWith(RobolectricTestRunner::class)
class LaunchWithPushTest {

    @Test
    fun launchWithPushOpensThePushedEvent() = StartHarness("server-data/example").use { start ->
        Robolectric.buildActivity(LaunchScreenActivity::class.java,
            Intent().putExtra("EXTRA_PUSH_CONTROLLER", PUSH)).setup()
        start.settle()
        assertTrue(start.texts().toString(), "Robotics workshop: talk and questions." in start.texts())
    }
}
