package favorites

import app.myschedule.FavoriteUpdates

/** The user's favourite events and meetings. */
object FavoriteEventsInteractor {

    /** Tells the lists of favourites (My schedule) to load again. */
    fun updateFavoriteList() {
        FavoriteUpdates.triggerFavoriteUpdate()
    }
}
