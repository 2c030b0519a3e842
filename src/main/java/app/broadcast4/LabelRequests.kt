package app.broadcast4

import app.data.EmojiData
import app.request.LabelRequest
import app.time.TimeProvider

/** A label on live broadcast [broadcastId] stamped with the time [timeProvider] gives now. */
fun LabelRequest.Companion.create(
    broadcastId: Int,
    timeProvider: TimeProvider,
    emojiData: EmojiData?,
    comment: String?
): LabelRequest = create(broadcastId, timeProvider.now(), emojiData, comment)
