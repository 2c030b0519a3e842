/*
 * Releases an orientation forced on the activity after the user physically rotates the device into
 * it and back. A watch call sets the first step and starts the sensor listener. The listener moves
 * to a second step once the device reaches the target orientation, and it resets the activity to
 * unspecified orientation once the device returns. All of this happens only while system
 * auto-rotation is on.
 */
package orientation

import android.app.Activity
import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.provider.Settings
import android.view.OrientationEventListener

class OrientationLocker(val activity: Activity) {
    /**
     * The current step of the two-step watch; NOT_SPECIFIED means idle.
     */
    private var mode: Mode = Mode.NOT_SPECIFIED
    private val orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
        override fun onOrientationChanged(orientation: Int) {
            // Read on every sensor event, so toggling auto-rotation takes effect immediately; a
            // missing setting counts as off.
            val autoRotateEnabled =
                Settings.System.getInt(
                    activity.contentResolver,
                    Settings.System.ACCELEROMETER_ROTATION,
                    0
                ) == 1

            // Only reacts while a watch mode is set and the system auto-rotation is on
            if (mode != Mode.NOT_SPECIFIED && autoRotateEnabled) {
                when (mode) {
                    Mode.WATCH_FOR_LANDSCAPE_CHANGES -> {
                        // Angles near 90 or 270 degrees mean the device is held sideways, so the
                        // next step waits for it to turn upright again.
                        if (orientation in 60..120 || orientation in 240..300) {
                            mode = Mode.SWITCH_FROM_LANDSCAPE_TO_STANDARD
                        }
                    }

                    Mode.SWITCH_FROM_LANDSCAPE_TO_STANDARD -> {
                        // Within 40 degrees of upright; e.g. 10 or 350 ends the landscape watch.
                        if (orientation <= 40 || orientation >= 320) {
                            resetOrientation()
                        }
                    }

                    Mode.WATCH_FOR_PORTRAIT_CHANGES -> {
                        // Near 0 degrees means upright, so the next step waits for the device to
                        // turn sideways.
                        if (orientation in 300..359 || orientation in 0..45) {

                            mode = Mode.SWITCH_FROM_PORTRAIT_TO_STANDARD
                        }
                    }

                    Mode.SWITCH_FROM_PORTRAIT_TO_STANDARD -> {
                        // A sideways angle, such as 90 or 270, ends the portrait watch.
                        if (orientation in 240..300 || orientation in 60..130) {
                            resetOrientation()
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Lets the system choose orientation again, clears the step and stops sensor callbacks until
     * the next watch call.
     */
    private fun resetOrientation() {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        mode = Mode.NOT_SPECIFIED
        orientationListener.disable()
    }

    /**
     * Stops callbacks without clearing the step; a later watch call overwrites the step anyway.
     */
    fun disable() {
        orientationListener.disable()
    }

    /**
     * Waits first for the device to turn sideways, then for it to come back upright.
     */
    fun watchLandscape() {
        mode = Mode.WATCH_FOR_LANDSCAPE_CHANGES
        orientationListener.enable()
    }

    /**
     * Waits first for the device to be upright, then for it to turn sideways.
     */
    fun watchPortrait() {
        mode = Mode.WATCH_FOR_PORTRAIT_CHANGES
        orientationListener.enable()
    }

    private enum class Mode {
        WATCH_FOR_LANDSCAPE_CHANGES,
        SWITCH_FROM_LANDSCAPE_TO_STANDARD,
        WATCH_FOR_PORTRAIT_CHANGES,
        SWITCH_FROM_PORTRAIT_TO_STANDARD,
        NOT_SPECIFIED;
    }
}
