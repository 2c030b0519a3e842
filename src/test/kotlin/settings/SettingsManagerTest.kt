/*
 * Builds settings for a loopback instance and applies a PrefsHelper carrying one required profile
 * field. It checks that getUserFieldsSettings returns that field's key and flag.
 */
package settings

import config.PrefsHelper
import instance.CampuzInstance
import model.CampuzInstanceInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import update.ProfileField

@RunWith(RobolectricTestRunner::class)
class SettingsManagerTest {

    @Test
    fun profileFieldsOfTheProjectSettingsReadBackAsTheFormConfiguresThem() {
        val settings = SettingsManager.of(CampuzInstance(CampuzInstanceInfo(serverUrl = "http://127.0.0.1/", apiKey = "k")))
        settings.applySettings(PrefsHelper(userFieldsSettings = listOf(ProfileField("phone", "Phone", isRequired = true))))

        val fields = settings.getUserFieldsSettings()
        assertEquals(listOf("phone"), fields.map { it.key })
        assertTrue(fields.single().isRequired)
    }
}
