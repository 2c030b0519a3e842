package app.poll

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness
import start.firstList

/** A list of quizzes shows each quiz's name, and a tap opens the quiz with its polls. */
@RunWith(RobolectricTestRunner::class)
class PollRowTest {

    @Test
    fun quizRowShowsItsNameAndOpensTheQuiz() = StartHarness("server-data/example").use { start ->
        val list = start.apply { launch() }.open("list") { setParam("entityType", "quiz") }
        assertEquals(listOf("Spring quiz"), start.texts())

        firstList(list.window.decorView)!!.getChildAt(0).performClick()
        start.settle()
        assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Spring quiz", "Which talk did you like most?")))
    }
}
