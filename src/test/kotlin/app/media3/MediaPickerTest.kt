package app.media3

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.menu.DialogMenu
import com.google.android.material.floatingactionbutton.FloatingActionButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.StartHarness
import start.firstList
import start.views
import store.EntityStore
import java.io.File

/** The gallery's add button asks camera or gallery; an image picked from the gallery is uploaded and joins the grid. */
@RunWith(RobolectricTestRunner::class)
class MediaPickerTest {

    @Test
    fun imagePickedFromTheGalleryIsUploadedAndShown() = StartHarness("server-data/example").use { start ->
        start.launch()
        val grid = start.open("GALLERY_PHOTO_LIST_COMPONENT") {
            entity = EntityStore.instance().find("assetGallery", 70)!!
            setParam("PARAM_OVERRIDE_SHOW_ADD_BUTTON", true)
        }
        val tiles = { firstList(grid.window.decorView)?.adapter?.itemCount }
        start.retryUntil({ tiles() == 2 })

        pickFromGallery(start, grid, views(grid.window.decorView).filterIsInstance<FloatingActionButton>().single())

        start.retryUntil({ tiles() == 3 })
        assertEquals(3, start.server.store.assets.count { it.get("type").asString == "assetImage" })
        assertEquals(3, tiles())
    }
}

/** A camera/gallery menu that the system recreates (the device turned) has lost its select action, and closes. */
@RunWith(RobolectricTestRunner::class)
class RecreatedPickMenuTest {

    @Test
    fun aRecreatedMenuCloses() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CameraGalleryMenuItems.createMenu(null).show(host.get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        host.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.get().supportFragmentManager.fragments.none { it is DialogMenu })
    }
}

/**
 * With the storage permissions granted, taps [add] on [activity], chooses the gallery in the camera/gallery menu
 * and hands a copy of the example's app logo back as the picked image; returns that file.
 */
fun pickFromGallery(start: StartHarness, activity: Activity, add: View): File {
    val app = RuntimeEnvironment.getApplication()
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val photo = File(app.cacheDir, "chosen.png").apply { writeBytes(File("server-data/example/images/applogo.png").readBytes()) }
    add.performClick()
    start.settle()
    (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1L)
    shadowOf(Looper.getMainLooper()).idle()
    start.settle()
    val request = shadowOf(activity).nextStartedActivityForResult.intent
    shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
    return photo
}
