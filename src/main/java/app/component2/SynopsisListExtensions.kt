package app.component2

import android.content.res.Configuration
import app.list.EntityListComponent
import state.OrientationState

/** The list's current orientation, read from its context's configuration. */
val EntityListComponent.orientationTracker: OrientationState
    get() = OrientationState(context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
