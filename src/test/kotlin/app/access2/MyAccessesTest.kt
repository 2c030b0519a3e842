package app.access2

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** A signed-in user's accesses list the courses and videos the server grants them, under their tabs. */
@RunWith(RobolectricTestRunner::class)
class MyAccessesTest {

    @Test
    fun accessesShowGrantedCourseAndVideo() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.signIn()
        start.open("accessList")
        assertEquals(listOf("Course", "Video", "Robotics course", "Welcome video"), start.texts())
    }
}
