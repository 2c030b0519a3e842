package app.component2

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.StartHarness

/** The hashtag search offers the tags used in the synopses, each shown with its '#'. */
@RunWith(RobolectricTestRunner::class)
class SearchByHashtagTest {

    @Test
    fun offersTheSynopsesTags() = StartHarness("server-data/example").use { start ->
        start.launch()
        start.open("search_by_hashtags")
        val texts = start.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("#ai", "#keynote")))
    }
}
