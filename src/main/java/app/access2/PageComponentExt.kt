package app.access2

import android.view.View
import app.component2.BaseComponent
import app.component2.Component
import app.component2.ComponentOwner

/** Tells a page component that its view now exists, for the component kinds that take the call. */
internal fun Component.onViewCreated(view: View) {
    when (this) {
        is BaseComponent -> onViewCreated(view)
        is ComponentOwner -> onViewCreated(view)
    }
}
