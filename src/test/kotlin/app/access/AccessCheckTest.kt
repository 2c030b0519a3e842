package app.access

import actions.ActionDispatcher
import android.Manifest
import android.widget.RadioButton
import app.navigation.ActionFactory
import biz.i20.campuzcore.ng.engine.component.access.AccessInteractor
import com.evernote.android.job.JobManager
import com.evernote.android.job.JobProxy
import com.evernote.android.job.util.JobCat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StandInServer
import start.StartHarness
import start.views

// Check-in by QR against the server stand-in, signed in as Anna (user 1). One class a test: the
// app keeps its settings in static objects.

/** A scanned user code is checked in and, once the upload job runs, stored by the server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, ScannerStandIn::class])
class CheckInScanTest {

    @Test
    fun scannedUserIsCheckedInOnTheServer() = signedIn { start ->
        shadowOf(start.current.application).grantPermissions(Manifest.permission.CAMERA)
        ActionDispatcher.dispatch(start.current, ActionFactory.qrCheckAction())
        start.settle()
        assertTrue(ScannerStandIn.show("https://campus.example.org/app?applicationUserId=2"))
        start.settle()
        runUploadJobs(start.server)
        val stored = start.server.store.checkins.values.single()
        assertEquals(2, stored.get("uid").asInt)
        assertEquals("access_check", stored.get("type").asString)
    }
}

/** The check-in list names the checked-in user from the server's user list. */
@RunWith(RobolectricTestRunner::class)
class CheckInListTest {

    @Test
    fun listNamesTheCheckedInUser() = signedIn { start ->
        AccessInteractor.instance().checkInUser(2, "https://campus.example.org/app?applicationUserId=2")
        start.open("access_check")
        assertTrue(start.texts().toString(), "Kraus Ben" in start.texts())
    }
}

/** The check-in target screen, given no types, offers the default ones: events and places. */
@RunWith(RobolectricTestRunner::class)
class CheckInTargetTest {

    @Test
    fun targetScreenOffersEventsAndPlaces() = signedIn { start ->
        ActionDispatcher.dispatch(start.current, ActionFactory.accessSettingsAction())
        start.settle()
        val rows = views(start.current.window.decorView).filterIsInstance<RadioButton>()
        assertEquals(listOf("Event", "Place"), rows.map { it.text.toString() })
    }
}

/**
 * The store keeps one check-in for a user scanned twice within a minute at the same target, a new
 * one for another user, and one again for the first user once the target changes.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInDedupTest {

    @Test
    fun repeatedScanIsRecordedOncePerTarget() = signedIn { _ ->
        val store = AccessInteractor.instance()
        store.checkInUser(2, "u2")
        store.checkInUser(2, "u2")
        assertEquals(listOf(2), store.transactions.map { it.uid })
        store.checkInUser(1, "u1")
        store.setItem(model.EntityObject().apply { id = 1; type = "place"; set("name", "Main hall") })
        store.checkInUser(1, "u1")
        assertEquals(listOf(2, 1, 1), store.transactions.map { it.uid })
    }
}

/** Runs the job library's pending upload requests as the platform would. */
internal fun runUploadJobs(server: StandInServer) {
    val context = org.robolectric.RuntimeEnvironment.getApplication()
    JobManager.instance().getAllJobRequestsForTag("UploadTransactionsJob").forEach {
        JobProxy.Common(context, JobCat("test"), it.jobId).executeJobRequest(it, null)
    }
}

internal fun signedIn(body: (StartHarness) -> Unit) = StartHarness("server-data/example").use { start ->
    start.launch()
    start.signIn()
    body(start)
}
