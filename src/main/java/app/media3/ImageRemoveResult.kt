package app.media3

/**
 * The answer to a DELETE pick: the current image is to be removed. Carries no data, so one instance serves all.
 */
object ImageRemoveResult : PickResult()
