/*
 * Maps a MediaPickAction to a Maybe that may emit a pick result.
 */
package app.media.actions

import io.reactivex.Maybe
import app.media3.MediaPickAction
import app.media3.PickResult

/**
 * Handler for MediaPickAction.
 */
interface ImageActionHandler {
    fun handle(action: MediaPickAction): Maybe<out PickResult>
}
