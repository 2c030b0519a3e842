package biz.i20.campuzcore.ng.cloudmessaging.fcm

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartHarness

/** The start registers this device with the server, keyed by its Android id. */
@RunWith(RobolectricTestRunner::class)
class DeviceRegistrationTest {

    @Test
    fun startRegistersTheDevice() = StartHarness("server-data/example").use { start ->
        // A device has an Android id; Robolectric's has none until it is set.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5d2c0a1f")
        start.launch()
        val device = start.server.store.devices.getValue("5d2c0a1f")
        assertEquals("android", device.get("platform").asString)
    }
}
