package app.emoji

/** Sizes and timings of the fire button's emoji list. */
object EmojiConstants {
    /** Entries in the placeholder list shown until the server's list arrives. */
    const val emojiCount = 5

    /** How long the list's show animation runs; a second SHOWING inside it marks the list. */
    val animationTimeMs: Long = EmojiPanelContract.halfSecondMillis

    /** How long the button has to be held before the emoji list opens. */
    const val selectEmojiDelayMs = 400L
}

/** Read as `EmojiPanelContract.Constants`. */
val EmojiPanelContract.EmojiConfig.Constants: EmojiConstants
    get() = EmojiConstants

/** How long the emoji fly-in runs after a comment is sent. */
val CommentInteractor.Companion.EMOJI_ANIMATION_TIME: Long
    get() = 900L
