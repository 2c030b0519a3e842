package leaderboard

import android.view.View
import app.component2.Component

/** The component's view, for the leaderboard's components. */
internal val Component.view: View?
    get() = getView()
