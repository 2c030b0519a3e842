package prepare

import actpart.ActPart
import app.ticket.Broadcast
import io.reactivex.Single
import results.ContentResult
import results.HtmlResult
import results.ScreenResult
import results.TranslationResult
import results.WebPlayerResult

/**
 * Picks how [translation] is played: the act it was recorded as, when its entity names one and
 * it may be watched then; else by its source, the embedded player or the video page; else its
 * link or description is shown as text.
 */
class TranslationPrepareStageModule(private val translation: Broadcast) {

    fun prepare(): Single<TranslationResult> = Single.fromCallable { choose() }

    private fun choose(): TranslationResult {
        val entity = translation.entity
        val actId = entity.getInt("act")
        val finished = translation.status == Broadcast.BroadcastStatus.FINISHED
        if (actId > 0 && (!finished || translation.isWatchAfterEnd)) {
            return ScreenResult(ActPart(actId, null))
        }
        val link = translation.broadcastLink
        return when (translation.source) {
            Broadcast.BroadcastSource.EMBEDDED ->
                WebPlayerResult(translation.broadcastEmbeddedPlayer.ifBlank { link })
            Broadcast.BroadcastSource.YOUTUBE -> HtmlResult(link)
            else -> ContentResult(link.ifBlank { entity.getString("description") })
        }
    }
}
