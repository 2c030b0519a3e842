/*
 * Uploads a copy of the app logo as a new image to gallery 70 and checks the server's record of
 * that gallery.
 */
package app.asset.upload

import android.net.Uri
import app.request.AssetRequest
import gallery.MediaAsset
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartHarness
import store.EntityStore
import java.io.File

/** A photo uploaded to a gallery reaches the server and joins the gallery as one of its asset images. */
@RunWith(RobolectricTestRunner::class)
class GalleryUploadTest {

    @Test
    fun uploadedPhotoJoinsTheGalleryAsAnAssetImage() = StartHarness("server-data/example").use { start ->
        start.launch()
        // The photo is copied into the app's cache directory so the upload reads it through a file
        // Uri.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "new.png").apply { writeBytes(File("server-data/example/images/applogo.png").readBytes()) }
        val gallery = MediaAsset(EntityStore.instance().find("assetGallery", 70)!!)

        // blockingGet waits for the upload and yields the new asset's id.
        val id = GalleryAssetUploader(gallery).uploadFile(Uri.fromFile(photo), AssetRequest.AssetType.IMAGE).blockingGet()
        val relations = start.server.store.assets.first { it.get("id").asInt == 70 }.getAsJsonArray("relationships").map { it.asJsonObject }
        // The id must appear among the ids of an "assetImage" relationship.
        assertTrue(relations.toString(), relations.any { it.get("type").asString == "assetImage" && id in it.getAsJsonArray("ids").map { i -> i.asInt } })
    }
}
