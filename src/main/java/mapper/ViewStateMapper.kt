package mapper

import android.content.Context
import synopsis.Synopsis

/**
 * Builds the state a synopsis row shows from the synopsis.
 */
object ViewStateMapper {

    fun map(context: Context, synopsis: Synopsis): SynopsisViewState = SynopsisViewState(
        title = synopsis.title.orEmpty(),
        description = synopsis.description,
        likesCount = synopsis.likesCount,
        isLiked = synopsis.stats?.wasLiked ?: false
    )
}
