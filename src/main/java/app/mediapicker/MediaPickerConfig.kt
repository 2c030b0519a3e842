/*
 * Describes each kind of media request as a singleton subtype that supplies a request code, an
 * intent and optional extra permissions, which getIntentData packs into one IntentData. Callers
 * pick a leaf object such as ImageCapture or VideoPicker and call getIntentData. That call runs
 * createIntent first, then reads the request code, then builds a fresh permission list. The nested
 * sealed classes only group the leaf objects.
 */
package app.mediapicker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import app.chooser.IntentData
import app.videocapture.CaptureIntentBuilder
import app.videocapture.VideoCaptureParams
import units.SizeUnit

sealed class MediaPickerConfig {

    abstract fun getRequestCode(): Int
    /**
     * Extra permissions a subtype needs beyond storage; buildPermissions appends them last, so an
     * override can add entries but cannot remove the storage ones.
     */
    protected open fun getPermissions(): List<String> = emptyList()

    abstract fun createIntent(context: Context, params: Bundle): Intent

    fun getIntentData(
        context: Context,
        params: Bundle,
        provider: String? = null
    ): IntentData {
        return IntentData(
            createIntent(context, params),
            getRequestCode(),
            provider,
            buildPermissions()
        )
    }

    private fun buildPermissions(): List<String> {
        val permissions = mutableListOf<String>()

        // READ_EXTERNAL_STORAGE is requested only from API 16 on; older devices get a list
        // starting with WRITE. For VideoPicker on a current device the list is READ, WRITE,
        // CAMERA, in that order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        permissions.addAll(getPermissions())

        return permissions
    }

    sealed class CaptureConfig : MediaPickerConfig() {

        object ImageCapture : CaptureConfig() {

            override fun getRequestCode(): Int = 0xACDC

            override fun createIntent(context: Context, params: Bundle): Intent {
                return CaptureIntentBuilder()
                    .setFlag(false)
                    .setMediaType(CaptureIntentBuilder.MediaType.IMAGE)
                    .build()
            }
        }

        object VideoCapture : CaptureConfig() {

            override fun getRequestCode(): Int = 0xDEAD

            override fun createIntent(context: Context, params: Bundle): Intent {
                return CaptureIntentBuilder()
                    .setFlag(false)
                    .setMediaType(CaptureIntentBuilder.MediaType.VIDEO)
                    .build()
            }
        }
    }

    sealed class VideoSourceConfig : MediaPickerConfig() {

        object VideoPicker : VideoSourceConfig() {

            override fun getRequestCode(): Int = 0xABBA

            override fun getPermissions(): List<String> {
                return listOf(Manifest.permission.CAMERA)
            }

            override fun createIntent(context: Context, params: Bundle): Intent {
                // Bundle.getLong returns 0 for a missing key, so an absent or non-positive
                // duration becomes null.
                val maxDuration = params.getLong("iam.thevoid.mediapicker.EXTRA_VIDEO_MAX_DURATION")

                val maxDurationValue: Long? = if (maxDuration > 0) {
                    maxDuration
                } else {
                    null
                }

                val maxSize = params.getLong("iam.thevoid.mediapicker.EXTRA_VIDEO_MAX_SIZE")

                val maxSizeValue: Long? = if (maxSize > 0) {
                    // Positive sizes are multiplied by the BYTE unit's multiplier, and the product
                    // is passed as the size limit.
                    maxSize * SizeUnit.BYTE.multiplier
                } else {
                    null
                }

                // A missing quality extra reads as 0 and is passed on unchecked.
                val quality = params.getInt("iam.thevoid.mediapicker.EXTRA_VIDEO_QUALITY")

                return VideoCaptureParams(maxDurationValue, quality, maxSizeValue)
                    .buildIntent()
            }
        }
    }

    sealed class MixedMediaConfig : MediaPickerConfig() {

        object MixedPicker : MixedMediaConfig() {

            override fun getRequestCode(): Int = 0xBEEF

            override fun createIntent(context: Context, params: Bundle): Intent {
                return CaptureIntentBuilder()
                    .setFlag(false)
                    .setMediaType(CaptureIntentBuilder.MediaType.BOTH_IMAGE_AND_VIDEO)
                    .build()
            }
        }
    }
}
