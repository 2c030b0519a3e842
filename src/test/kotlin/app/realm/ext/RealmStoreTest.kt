/*
 * Exercises basic store calls against the default Realm. Two screens are written in one
 * transaction and then queried by type, by a nested part's type and by a list of ids. One screen
 * is then deleted and the queries are checked again.
 */
package app.realm.ext

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class RealmStoreTest {

    class Part(val type: String) : RealmModel

    class Screen(val id: Int, val type: String, val parts: List<Part>) : RealmModel

    @Test
    fun storesQueriesAndDeletes() {
        Realm.setDefaultConfiguration(RealmConfiguration.Builder().schemaVersion(32).build())
        val realm = Realm.getDefaultInstance()
        val loose = Screen(1, "screen", listOf(Part("text")))
        // Only fire has a part of type fire_conspect, so the parts.type query must find it, and
        // must find nothing after its deletion.
        val fire = Screen(2, "screen", listOf(Part("text"), Part("fire_conspect")))
        realm.executeTransaction {
            it.insert(loose)
            it.copyToRealm(fire)
        }

        assertTrue(fire.isManaged)
        assertEquals(fire, realm.where(Screen::class.java).equalTo("type", "screen").equalTo("parts.type", "fire_conspect").findFirst())
        // The id list holds 2, 1 and null; null matches no screen, and the sort gives the ids in
        // ascending order, 1 then 2.
        assertEquals(listOf(1, 2), realm.where(Screen::class.java).oneOf("id", arrayOf(2, 1, null)).sort("id").findAll().map { it.id })

        realm.executeTransaction { it.where(Screen::class.java).equalTo("id", 2L).findAll().deleteAllFromRealm() }
        assertFalse(fire.isManaged)
        assertNull(realm.where(Screen::class.java).equalTo("parts.type", "fire_conspect").findFirst())
        assertEquals(1L, realm.where(Screen::class.java).count())
        realm.close()
    }
}
