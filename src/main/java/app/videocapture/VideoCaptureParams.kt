/*
 * Turns optional capture limits into a MediaStore video capture intent. A limit is added only when
 * present and positive, and quality is added whenever it is present.
 */
package app.videocapture

import android.content.Intent
import android.provider.MediaStore

class VideoCaptureParams(
        private val maxDurationSeconds: Long?,
        private val quality: Int?,
        private val maxSizeBytes: Long?
) {

    // Non-positive limits are left out so the camera app uses its own defaults.
    fun buildIntent(): Intent {
        return Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // The duration extra takes an int, so the Long is converted; for example, 30 seconds
            // gives 30.
            maxDurationSeconds
                    ?.takeIf { it > 0 }
                    ?.let { putExtra(MediaStore.EXTRA_DURATION_LIMIT, it.toInt()) }

            // Quality has no range check, so any present value, zero included, is passed on.
            quality?.let {
                putExtra(MediaStore.EXTRA_VIDEO_QUALITY, it)
            }

            // The size limit stays a Long.
            maxSizeBytes
                    ?.takeIf { it > 0 }
                    ?.let { putExtra(MediaStore.EXTRA_SIZE_LIMIT, it) }
        }
    }
}
