package results

import content.ScreenContent

/** What the prepare stage found a broadcast is played with. */
sealed class TranslationResult

/** A broadcast recorded as an act part, played on the act screen. */
class ScreenResult(val content: ScreenContent) : TranslationResult()

/** A broadcast shown by the embedded web player at [url]. */
class WebPlayerResult(val url: String) : TranslationResult()

/** A broadcast shown by the video page player, which takes the video address [html]. */
class HtmlResult(val html: String) : TranslationResult()

/** A broadcast with no player: [content] is text (it may hold HTML) shown in the player's place. */
class ContentResult(val content: String) : TranslationResult()
