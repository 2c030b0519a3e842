package app.translation.tabs

import android.view.View
import player.VideoPlayer

/** The view the player draws into. */
internal val VideoPlayer.view: View
    get() = getView()
