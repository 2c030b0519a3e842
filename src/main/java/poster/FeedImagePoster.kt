package poster

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.media3.ImageFilesResult
import app.media3.MediaPicker
import io.reactivex.Observable

/** Picks the photos or videos a new feed post is sent with. */
object FeedImagePoster {

    /**
     * Asks for photo or video, then for camera or gallery, and emits the picked files' addresses
     * once. A cancelled or removed pick emits nothing and completes.
     */
    fun pickPhotoOrVideoMultiple(activity: AppCompatActivity): Observable<List<Uri>> =
        MediaPicker.pickImage(activity)
            .toObservable()
            .ofType(ImageFilesResult::class.java)
            .map { result -> result.results.mapNotNull { it.uri } }
            .filter { it.isNotEmpty() }
}
